package unnamed;

public final class CallAdapterFactory extends SourceDecoder {
    public CallAdapterFactory(CodeReader listener) {
        super(listener);
    }

    @Override
    public final BinaryImage adapt(ImageSource call) {
        // Wraps the source in an inverted view before hybrid thresholding it into a binary image.
        return new BinaryImage(new HybridThresholder(new InvertedSource(call)));
    }
}
