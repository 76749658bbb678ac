package unnamed;

import java.io.Serializable;

/**
 * Serializable function tagged with an integer op code.
 */
public abstract class OpFunction implements Serializable {

  /**
   * Integer op code.
   */
  public final int opCode;


  /**
   * Creates a function with the given op code.
   *
   * @param op the op code for this function
   */
  public OpFunction(int op) {

    this.opCode = op;

  }

  public abstract Object apply(Object instance);

  @Override
  public String toString() {
    // Op code 1 renders as the class name followed by "(NOP)". Every other code uses
    // Object.toString.
    switch (this.opCode) {
      case 1:
        String className = this.getClass().getName();
        return new StringBuilder(4 + className.length()).append(className).append("(").append("NOP").append(")").toString();
      default:
        return super.toString();
    }
  }
}
