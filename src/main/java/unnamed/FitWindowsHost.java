package unnamed;

public interface FitWindowsHost {
    /**
     * The interface has this single setter and nothing else.
     */
    void setOnFitSystemWindowsListener(OnFitSystemWindowsListener listener);
}
