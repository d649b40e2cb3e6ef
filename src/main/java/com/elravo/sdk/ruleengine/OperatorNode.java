/*
 * Arithmetic and comparison node of the rule tree. The constructor parses the JSON params into
 * child nodes and stores them in the inherited paramNodes. evaluate maps the operator string to
 * one of the static helpers, each of which evaluates its operand nodes in a new child Scope and
 * checks their types. +, -, * and / pass all operands to ArithmeticUtil, while //, <, > and = read
 * only the first two. <=, >= and != are built by negating >, < and =.
 */
package com.elravo.sdk.ruleengine;

import android.text.TextUtils;

import com.elravo.baseutil.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperatorNode extends ParamsNode {
    public final String operator;

    public OperatorNode(Node parent, String operator, JSONArray params) throws JSONException {
        super(parent, params);
        this.operator = operator;

        List<Node> paramNodes = NodeParser.parseList(this, params);

        // paramNodes is set from the parsed list only after the super constructor returns.
        super.paramNodes = paramNodes;
    }

    /**
     * Evaluates the operands left to right and stops at the first one that is not a Number,
     * reporting its index. The numbers are then combined by ArithmeticUtil; for (+ 1 2.5) it
     * receives [1, 2.5] and "+".
     */
    public static Object evalArithmetic(final ParamsNode node, EvalContext params, Scope parentScope, final String operator, List<Node> rawParams) {
        if (CollectionUtil.isEmpty(rawParams)) {
            throw new RuntimeException(node.errorMessage("Params is null", operator));
        }
        List<Number> resultList = new ArrayList<>();
        int index = 0;
        for (Node param : rawParams) {
            final Object evalValue = param.evaluate(params, parentScope);
            if (!(evalValue instanceof Number)) {
                throw new RuntimeException(node.typeErrorMessage(operator, index, Number.class, evalValue));
            }
            resultList.add((Number) evalValue);
            ++index;
        }
        return ArithmeticUtil.calculate(resultList, operator);
    }


    /**
     * Both operands are evaluated before either is type-checked, and any operand after the second
     * is ignored. The quotient is computed in doubles and floored: 7 // 2 gives 3.5, floored to
     * 3.0, returned as Integer 3; -7 // 2 gives -3.5, floored to -4.
     */
    public static Object floorDivide(final ParamsNode node, EvalContext params, Scope parentScope, List<Node> rawParams) {
        final String operator = "//";
        if (CollectionUtil.isEmpty(rawParams)) {
            throw new RuntimeException(node.errorMessage("Params is null", operator));
        }
        final Object eval0 = rawParams.get(0).evaluate(params, parentScope);
        final Object eval1 = rawParams.get(1).evaluate(params, parentScope);

        if (!(eval0 instanceof Number)) {
            throw new RuntimeException(node.typeErrorMessage(operator, 0, Number.class, eval0));
        }
        if (!(eval1 instanceof Number)) {
            throw new RuntimeException(node.typeErrorMessage(operator, 1, Number.class, eval1));
        }

        final double divisor = ((Number) eval1).doubleValue();
        // Compared as a double, so both 0 and 0.0 as divisor raise ArithmeticException.
        if (divisor == 0) {
            throw new ArithmeticException(node.errorMessage("Division by zero", operator));
        }
        final double floor = Math.floor(((Number) eval0).doubleValue() / divisor);

        // The result is narrowed to the smallest type that holds it: int, then long, else the
        // double itself, so 1e20 // 1 stays a double.
        if (floor >= Integer.MIN_VALUE && floor <= Integer.MAX_VALUE) {
            return (int) floor;
        }

        if (floor >= Long.MIN_VALUE && floor <= Long.MAX_VALUE) {
            return (long) floor;
        }
        return floor;
    }

    /**
     * The second operand is evaluated only if the first is a Number. Values are compared as
     * doubles, so an Integer 2 is greater than a Double 1.5.
     */
    public static boolean greaterThan(final ParamsNode node, EvalContext params, Scope parentScope, final String operator, List<Node> rawParams) {
        final Object eval0 = rawParams.get(0).evaluate(params, parentScope);
        if (!(eval0 instanceof Number)) {
            throw new RuntimeException(node.typeErrorMessage(operator, 0, Number.class, eval0));
        }

        final Object eval1 = rawParams.get(1).evaluate(params, parentScope);
        if (!(eval1 instanceof Number)) {
            throw new RuntimeException(node.typeErrorMessage(operator, 1, Number.class, eval1));
        }
        return ((Number) eval0).doubleValue() > ((Number) eval1).doubleValue();
    }

    /**
     * Same rules as greaterThan with the comparison reversed; any operand after the second is
     * ignored.
     */
    public static boolean lessThan(final ParamsNode node, EvalContext params, Scope parentScope, final String operator, List<Node> rawParams) {
        final Object eval0 = rawParams.get(0).evaluate(params, parentScope);
        if (!(eval0 instanceof Number)) {
            throw new RuntimeException(node.typeErrorMessage(operator, 0, Number.class, eval0));
        }

        final Object eval1 = rawParams.get(1).evaluate(params, parentScope);
        if (!(eval1 instanceof Number)) {
            throw new RuntimeException(node.typeErrorMessage(operator, 1, Number.class, eval1));
        }
        return ((Number) eval0).doubleValue() < ((Number) eval1).doubleValue();
    }

    /**
     * Strings compare by content and numbers by double value, so 1 equals 1.0. Java null and
     * JSONObject.NULL count as equal to each other. Every other pairing is false, including "1"
     * against 1 and two equal Booleans.
     */
    public static boolean equalValues(final ParamsNode node, EvalContext params, Scope parentScope, String operator, List<Node> rawParams) {
        final Object eval0 = rawParams.get(0).evaluate(params, parentScope);
        final Object eval1 = rawParams.get(1).evaluate(params, parentScope);

        if (eval0 instanceof String && eval1 instanceof String) {
            return TextUtils.equals((String) eval0, (String) eval1);
        }

        if (eval0 instanceof Number && eval1 instanceof Number) {
            return ((Number) eval0).doubleValue() == ((Number) eval1).doubleValue();
        }

        boolean isEval0Null = (eval0 == null) || (eval0 == JSONObject.NULL);
        boolean isEval1Null = (eval1 == null) || (eval1 == JSONObject.NULL);

        return isEval0Null && isEval1Null;
    }


    @Override
    public Object evaluate(EvalContext params, Scope parentScope) {
        // An operator without operands fails here, before any dispatch.
        if (CollectionUtil.isEmpty(paramNodes)) {
            throw new RuntimeException("params is null, operator" + operator);
        }

        final Scope envScope = new Scope(parentScope);
        String op = operator;
        byte opIndex = -1;
        // Each case checks the operator string's hash and then confirms with equals; an unknown
        // operator leaves opIndex at -1.
        switch (op.hashCode()) {
            case 42:
                if (op.equals("*")) {
                    opIndex = 0;
                }
                break;
            case 43:
                if (op.equals("+")) {
                    opIndex = 1;
                }
                break;
            case 45:
                if (op.equals("-")) {
                    opIndex = 2;
                }
                break;
            case 47:
                if (op.equals("/")) {
                    opIndex = 3;
                }
                break;
            case 60:
                if (op.equals("<")) {
                    opIndex = 4;
                }
                break;
            case 61:
                if (op.equals("=")) {
                    opIndex = 5;
                }
                break;
            case 62:
                if (op.equals(">")) {
                    opIndex = 6;
                }
                break;
            case 1084:
                if (op.equals("!=")) {
                    opIndex = 7;
                }
                break;
            case 1504:
                if (op.equals("//")) {
                    opIndex = 8;
                }
                break;
            case 1921:
                if (op.equals("<=")) {
                    opIndex = 9;
                }
                break;
            case 1983:
                if (op.equals(">=")) {
                    opIndex = 10;
                }
        }

        switch (opIndex) {
            case 0:
                return evalArithmetic(this, params, envScope, "*", paramNodes);
            case 1:
                return evalArithmetic(this, params, envScope, "+", paramNodes);
            case 2:
                return evalArithmetic(this, params, envScope, "-", paramNodes);
            case 3:
                return evalArithmetic(this, params, envScope, "/", paramNodes);
            case 4:
                return lessThan(this, params, envScope, "<", paramNodes);
            case 5:
                return equalValues(this, params, envScope, "=", paramNodes);
            case 6:
                return greaterThan(this, params, envScope, ">", paramNodes);
            case 7:
                // As a negation, != is true for every pairing that equalValues rejects, for
                // example two Booleans.
                return !equalValues(this, params, envScope, "!=", paramNodes);
            case 8:
                return floorDivide(this, params, envScope, paramNodes);
            case 9:
                // <= is computed as not-greater and >= as not-less, so both share the type checks
                // of > and <.
                return !greaterThan(this, params, envScope, "<=", paramNodes);
            case 10:
                return !lessThan(this, params, envScope, ">=", paramNodes);
            default:
                throw new IllegalArgumentException(errorMessage("Unknown operator", operator));
        }
    }

}
