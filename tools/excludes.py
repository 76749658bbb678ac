#!/usr/bin/env python3
"""Recomputes the exclusion list of pom.xml: the source files that don't compile yet.

Starts from every file under src/main/java and stubs/, compiles them with the libraries and R
(from a clean `mvn generate-sources`), drops the files javac reports errors in, and repeats
until the rest compiles. Writes the list into pom.xml's <excludes> and names any file that was
in the build before and is out now (the list should only shrink).
Usage: python3 tools/excludes.py
"""
import os
import re
import subprocess
import sys

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(base)
subprocess.run(['mvn', '-q', '-B', 'clean', 'generate-sources', 'dependency:build-classpath',
                '-Dmdep.outputFile=target/cp.txt', '-DincludeScope=compile'], check=True)
cp = open('target/cp.txt').read().strip() + ':target/classes'


def java_files(root):
    out = []
    for d, _, fs in os.walk(root):
        out += [os.path.join(d, f) for f in fs if f.endswith('.java')]
    return sorted(out)


sources = java_files('src/main/java') + java_files('stubs')
generated = java_files('target/generated-sources/aapt')
pom = open('pom.xml').read()
before = set('src/main/java/' + e for e in re.findall(r'<exclude>([^<]+)</exclude>', pom))
excluded = set()
while True:
    files = [f for f in sources if f not in excluded] + generated
    with open('target/fixpoint-files.txt', 'w') as fh:
        fh.write('\n'.join(files))
    r = subprocess.run(['javac', '-d', 'target/fixpoint-classes', '-cp', cp, '-sourcepath', '',
                        '-proc:none', '--release', '17', '-nowarn', '-Xmaxerrs', '100000',
                        '@target/fixpoint-files.txt'], capture_output=True, text=True)
    bad = set(re.findall(r'^((?:src/main/java|stubs)/\S+\.java):\d+: error', r.stderr, re.M))
    if not bad:
        break
    excluded |= bad
# patterns are relative to each source root (src/main/java, stubs)
entries = sorted(e.split('/', 3)[3] if e.startswith('src/main/java/') else e[len('stubs/'):] for e in excluded)
body = ''.join('            <exclude>%s</exclude>\n' % e for e in entries)
pom = re.sub(r'(<excludes>\n).*?(\s*</excludes>)', lambda m: m.group(1) + body.rstrip('\n') + m.group(2),
             pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print('excluded: %d of %d files' % (len(excluded), len(sources)))
first = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[0]
first_files = set(subprocess.run(['git', 'ls-tree', '-r', '--name-only', first], capture_output=True, text=True).stdout.split())
back = sorted(f for f in excluded if f in first_files and f not in before)
for f in back:
    print('out again (was in the build):', f)
sys.exit(1 if back else 0)
