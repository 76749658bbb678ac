/*
 * Two architecture values, each matching a whole string case-insensitively against its alternative
 * names.
 */
package unnamed;

import java.util.regex.Pattern;

public enum CpuArch {


    x86("x86|i386"),


    x86_64("x86_64|amd64");


    public final Pattern pattern;


    CpuArch(String regex) {
        pattern = Pattern.compile("\\A" + regex + "\\Z", Pattern.CASE_INSENSITIVE);
    }

}
