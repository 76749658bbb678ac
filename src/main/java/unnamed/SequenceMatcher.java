package unnamed;

/**
 * Text direction by the first strong character: check gives 0 when the first strong character of
 * the first count characters is right-to-left, 1 when it is left-to-right, 2 when there is none.
 */
public final class SequenceMatcher {
    public final int check(CharSequence text, int count) {
        int result = 2;
        for (int i = 0; i < count && result == 2; i++) {
            switch (Character.getDirectionality(text.charAt(i))) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    result = 1;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    result = 0;
                    break;
                default:
                    break;
            }
        }
        return result;
    }
}
