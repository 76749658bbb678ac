package unnamed;

/**
 * Holds named vector path data; pathData is the array of path segments that setPathData reuses in
 * place or replaces.
 */
public abstract class VectorPathData extends PathBase {
    public int pathFlags;
    public String pathName;
    public PathData[] pathData = null;
    public int pathCount = 0;

    public VectorPathData() { }

    public VectorPathData(VectorPathData pathData) {
        this.pathName = pathData.pathName;
        this.pathFlags = pathData.pathFlags;
        this.pathData = DrawableCompat.copyPathData(pathData.pathData);
    }

    public PathData[] getPathData() {
        return this.pathData;
    }

    public String getPathName() {
        return this.pathName;
    }

    /**
     * When samePaths reports a match, values are copied into the existing PathData objects;
     * otherwise the stored array is replaced by copyPathData's result.
     */
    public void setPathData(PathData[] pathData) {
        if (!DrawableCompat.samePaths(this.pathData, pathData)) {
            this.pathData = DrawableCompat.copyPathData(pathData);
        }
        else {
            // Copy each property.
            PathData[] thisData = this.pathData;
            // Relies on samePaths having matched both array lengths and each points length, since
            // indexing follows the incoming arrays.
            for (int i = 0; i < pathData.length; i++) {
                thisData[i].type = pathData[i].type;
                for (int j = 0; j < pathData[i].points.length; j++) {
                    thisData[i].points[j] = pathData[i].points[j];
                }
            }
        }
    }
}
