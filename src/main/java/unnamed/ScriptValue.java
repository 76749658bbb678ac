/*
 * Common contract for script values: conversion to number, primitive, text and boolean, iteration,
 * and invoking a named member with a context and argument list. Shared singletons stand for null,
 * undefined, both booleans, the empty string and the control-flow markers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public interface ScriptValue {

    public static final NullValue NULL = new NullValue();
    public static final UndefinedValue UNDEFINED = new UndefinedValue();
    /**
     * The control-flow markers are ScriptValue instances, so a statement's result can carry them,
     * and as singletons they can be compared by identity.
     */
    public static final ControlFlowValue CONTINUE = new ControlFlowValue("continue");
    public static final ControlFlowValue BREAK = new ControlFlowValue("break");
    public static final ControlFlowValue RETURN = new ControlFlowValue("return");
    public static final BooleanValue2 TRUE = new BooleanValue2(Boolean.TRUE);
    public static final BooleanValue2 FALSE = new BooleanValue2(Boolean.FALSE);
    public static final JsString EMPTY_STRING = new JsString("");

    Double toNumber();

    ScriptValue toPrimitive();

    String toText();

    Iterator iterate();

    Boolean toBoolean();

    ScriptValue invoke(String str, ScoreContext callback, ArrayList arrayList);
}
