package unnamed;

import androidx.core.graphics.PathParser;

/**
 * Holds named vector path data; pathData is the array of path segments that setPathData reuses in
 * place or replaces.
 */
public abstract class VectorPathData extends PathBase {
    public int pathFlags;
    public String pathName;
    public PathParser.PathDataNode[] pathData = null;
    public int pathCount = 0;

    public VectorPathData() { }

    public VectorPathData(VectorPathData pathData) {
        this.pathName = pathData.pathName;
        this.pathFlags = pathData.pathFlags;
        this.pathData = PathParser.deepCopyNodes(pathData.pathData);
    }

    public PathParser.PathDataNode[] getPathData() {
        return this.pathData;
    }

    public String getPathName() {
        return this.pathName;
    }

    /**
     * When canMorph reports a match, values are copied into the existing PathData objects;
     * otherwise the stored array is replaced by deepCopyNodes's result.
     */
    public void setPathData(PathParser.PathDataNode[] pathData) {
        if (!PathParser.canMorph(this.pathData, pathData)) {
            this.pathData = PathParser.deepCopyNodes(pathData);
        }
        else {
            // Copy each property.
            PathParser.PathDataNode[] thisData = this.pathData;
            // Relies on canMorph having matched both array lengths and each points length, since
            // indexing follows the incoming arrays.
            for (int i = 0; i < pathData.length; i++) {
                thisData[i].mType = pathData[i].mType;
                for (int j = 0; j < pathData[i].mParams.length; j++) {
                    thisData[i].mParams[j] = pathData[i].mParams[j];
                }
            }
        }
    }
}
