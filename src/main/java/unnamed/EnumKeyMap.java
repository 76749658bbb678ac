package unnamed;

import java.util.HashMap;

/**
 * Lookup from type code to constant. Mode 1 fills it with five KeyAlgorithm values; any other mode
 * fills it with four KeyFormat values. If two constants share a code, only the later one remains.
 */
public final class EnumKeyMap extends HashMap {

    public EnumKeyMap(int mode) {
        super();
        if (mode == 1)
        {
            KeyAlgorithm param = KeyAlgorithm.FIRST;
            this.put(param.type, param);
            param = KeyAlgorithm.SECOND;
            this.put(param.type, param);
            param = KeyAlgorithm.THIRD;
            this.put(param.type, param);
            param = KeyAlgorithm.FOURTH;
            this.put(param.type, param);
            param = KeyAlgorithm.FIFTH;
            this.put(param.type, param);
        }
        else
        {
            KeyFormat param = KeyFormat.FIRST;
            this.put(param.type, param);
            param = KeyFormat.SECOND;
            this.put(param.type, param);
            param = KeyFormat.THIRD;
            this.put(param.type, param);
            param = KeyFormat.FOURTH;
            this.put(param.type, param);
        }
    }
}
