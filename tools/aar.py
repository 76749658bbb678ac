#!/usr/bin/env python3
"""Build step for the AAR libraries and R (run by Maven in generate-sources).

Maven resolves the AARs and copies them to target/aar/. This script
  - unpacks each one under target/aar/<artifact>/;
  - puts their classes (classes.jar and libs/*.jar) into target/classes, so that
    they stand on the main and test class paths;
  - copies their resources, rewritten into forms that Debian's aapt v1 reads,
    and gathers their assets (libphonenumber's metadata...) into one folder;
  - links the app's resources with the libraries' through aapt, which writes R
    (the app's and each library's) and the resource apk;
  - writes com/android/tools/test_config.properties, where Robolectric finds
    the manifest and the linked resources.
Usage: aar.py <project dir> <target dir>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

base, target = sys.argv[1], sys.argv[2]
aar_dir = os.path.join(target, 'aar')
classes = os.path.join(target, 'classes')
res_out = os.path.join(target, 'aar-res')
assets_out = os.path.join(target, 'aar-assets')
gen = os.path.join(target, 'generated-sources', 'aapt')
framework = '/usr/share/android-framework-res/framework-res.apk'
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
app_res = os.path.join(base, 'src', 'main', 'res')


def unpack_classes(lib):
    stamp = os.path.join(classes, '.aar-' + os.path.basename(lib))
    if os.path.exists(stamp):
        return
    jars = [os.path.join(lib, 'classes.jar')]
    libs = os.path.join(lib, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for name in z.namelist():
                if name.endswith('.class') and not name.startswith('META-INF/'):
                    z.extract(name, classes)
    open(stamp, 'w').close()


API_FOLDER = re.compile(r'-v(\d+)$')


def rewrite(text, folder):
    if folder.startswith('values'):
        text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
        text = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
        text = re.sub(r'<dimen\s+name="([^"]+)">([^<]*%)</dimen>',
                      r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    else:
        text = re.sub(r'"@id/', '"@+id/', text)
    return text


def copy_res(lib):
    src = os.path.join(lib, 'res')
    if not os.path.isdir(src) or not os.listdir(src):
        return None
    dst = os.path.join(res_out, os.path.basename(lib), 'res')
    if os.path.isdir(dst):
        return dst
    for folder in sorted(os.listdir(src)):
        m = API_FOLDER.search(folder)
        if m and int(m.group(1)) >= 31:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, f), os.path.join(dst, folder, f)
            if f.endswith('.xml'):
                with open(s, encoding='utf-8') as fh:
                    text = fh.read()
                with open(d, 'w', encoding='utf-8') as fh:
                    fh.write(rewrite(text, folder))
            else:
                shutil.copy(s, d)
    return dst


def copy_assets(lib):
    src = os.path.join(lib, 'assets')
    if os.path.isdir(src):
        shutil.copytree(src, assets_out, dirs_exist_ok=True)


def package_of(lib):
    path = os.path.join(lib, 'AndroidManifest.xml')
    if not os.path.exists(path):
        return None
    with open(path, encoding='utf-8') as fh:
        m = re.search(r'package="([^"]+)"', fh.read())
    return m.group(1) if m else None


def unpack(aar):
    lib = aar[:-len('.aar')]
    if not os.path.isdir(lib):
        with zipfile.ZipFile(aar) as z:
            z.extractall(lib)
    return lib


def main():
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    aars = sorted(f for f in os.listdir(aar_dir) if f.endswith('.aar')) if os.path.isdir(aar_dir) else []
    for name in aars:
        lib = unpack(os.path.join(aar_dir, name))
        unpack_classes(lib)
        d = copy_res(lib)
        copy_assets(lib)
        pkg = package_of(lib)
        if d:
            res_dirs.append(d)
            if pkg and pkg not in packages:
                packages.append(pkg)
    os.makedirs(gen, exist_ok=True)
    apk = os.path.join(target, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', framework, '-J', gen, '-F', apk]
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    if os.path.isdir(assets_out):
        cmd += ['-A', assets_out]
    for d in res_dirs:
        cmd += ['-S', d]
    if packages:
        cmd += ['--extra-packages', ':'.join(packages)]
    subprocess.run(cmd, check=True)
    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as fh:
        fh.write('android_merged_manifest=%s\n' % manifest)
        fh.write('android_resource_apk=%s\n' % apk)
        fh.write('android_custom_package=com.freemindtronic.EviPro\n')


main()
