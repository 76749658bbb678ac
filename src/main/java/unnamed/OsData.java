/*
 * An immutable value holding the OS release, the build code name and a rooted flag, with equals,
 * hashCode and toString based on those three fields. Both strings must be non-null. The
 * constructor throws a NullPointerException that names the missing one, which lets equals and
 * hashCode call methods on them directly.
 */
package unnamed;

public final class OsData
{
    /**
     * The operating system version (release).
     */
    public final String osRelease;

    /**
     * The name given to the build of the operating system.
     */
    public final String osCodeName;

    /**
     * Is the device rooted?
     */
    public final boolean isRooted;

    public OsData(String osRelease, String osCodeName, boolean isRooted)
    {
        if (osRelease == null)
        {
            throw new NullPointerException("Null osRelease");
        }
        this.osRelease = osRelease;
        if (osCodeName == null)
        {
            throw new NullPointerException("Null osCodeName");
        }
        this.osCodeName = osCodeName;
        this.isRooted = isRooted;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (o instanceof OsData)
        {
            OsData other = (OsData) o;
            return this.osRelease.equals(other.osRelease)
                    && this.osCodeName.equals(other.osCodeName)
                    && this.isRooted == other.isRooted;
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // Folds the fields in order, multiplying by 1000003 and XORing in the next hash. The flag
        // adds 1231 or 1237, as Boolean.hashCode does. Equal objects therefore hash alike.
        return ((osRelease.hashCode() ^ 0xf4243) * 1000003 ^ osCodeName.hashCode()) * 1000003 ^ (isRooted ? 1231 : 1237);
    }

    @Override
    public final String toString()
    {
        return "OsData{osRelease=" + osRelease + ", osCodeName=" + osCodeName + ", isRooted=" + isRooted + "}";
    }
}
