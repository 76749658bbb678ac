package unnamed;

/** Type of the ExperimentFlags group as its holder hands it out. */
public interface ExperimentFlagsApi {
}
