/*
 * Names the list task kinds: none, a write, three list loads and a label load.
 */
package unnamed;

public enum ListTaskType {
    NONE, WRITE_TASK, LOAD_LIST, LOAD_LIST_FOR_SEARCH, LOAD_LIST_FAVORITE, LOAD_LABEL;

    private ListTaskType() {
    }
}
