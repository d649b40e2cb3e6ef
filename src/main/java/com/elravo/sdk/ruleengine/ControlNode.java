/*
 * Control-flow node of a rule tree parsed from JSON, supporting the if, cond and begin forms. The
 * constructor turns the JSON item array into child nodes through NodeParser. evaluate picks the
 * form by operator name and runs it in a new Scope created from the caller's scope. All three
 * forms evaluate their children in that same new scope.
 */
package com.elravo.sdk.ruleengine;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ControlNode extends Node {
    public final String operator;

    public final List items;

    public ControlNode(Node parent, String operator, JSONArray items) throws JSONException {
        super(parent);
        this.operator = operator;

        this.items = NodeParser.parseList(this, items);
    }

    @Override
    public Object evaluate(EvalContext params, Scope parentScope) {
        final Scope envScope = new Scope(parentScope);
        String op = operator;
        byte opIndex = -1;
        // The string hash is checked first and equals confirms the match; any other operator
        // leaves opIndex at -1 and reaches the exception.
        switch (op.hashCode()) {
            case 3357:
                if (op.equals("if")) {
                    opIndex = 0;
                }
                break;
            case 3059490:
                if (op.equals("cond")) {
                    opIndex = 1;
                }
                break;
            case 93616297:
                if (op.equals("begin")) {
                    opIndex = 2;
                }
        }

        switch (opIndex) {
            case 0:
                return evaluateIf(params, envScope);
            case 1:
                return evaluateCond(params, envScope);
            case 2:
                return evaluateBegin(params, envScope);
            default:
                throw new RuntimeException("Unknown control statement: " + operator);
        }
    }

    /**
     * Evaluates every item in order and returns the last value, or null when there are no items.
     */
    public final Object evaluateBegin(EvalContext params, Scope envScope) {
        Object result = null;

        for (Object item : items) {
            result = ((Node) item).evaluate(params, envScope);
        }

        return result;
    }

    /**
     * Each item must be a CollectionNode whose evaluated list holds a test at index 0 and a body
     * at index 1. The first test that is true has its body's value returned, and later items are
     * not evaluated. For [[false, a], [true, b]] the result is b's value, and null if no test
     * holds.
     */
    public final Object evaluateCond(EvalContext params, Scope envScope) {
        for (Object item : items) {
            if (!(item instanceof CollectionNode)) {
                throw new RuntimeException("item must be CollectionNode: " + operator);
            }
            List collection = (List) ((Node) item).evaluate(params, envScope);
            if ((Boolean) ((Node) collection.get(0)).evaluate(params, envScope)) {
                return ((Node) collection.get(1)).evaluate(params, envScope);
            }
        }
        return null;
    }

    public final Object evaluateIf(EvalContext params, Scope envScope) {
        // items[0] must yield a Boolean; the else branch at index 2 is optional, and a false
        // condition without it gives null.
        Object condEvalResult = ((Node) items.get(0)).evaluate(params, envScope);
        if (!(condEvalResult instanceof Boolean)) {
            throw new RuntimeException("Condition result is not boolean: " + operator);
        }
        Object result = null;
        if ((Boolean) condEvalResult) {
            result = ((Node) items.get(1)).evaluate(params, envScope);
        } else if (items.size() > 2) {
            result = ((Node) items.get(2)).evaluate(params, envScope);
        }

        // When a branch yields a list whose first element is a Node, that node is evaluated and
        // its value returned instead of the list; any further elements are ignored.
        if (result instanceof List) {
            List resultList = (List) result;
            if (!resultList.isEmpty()) {
                Object listFirstItem = resultList.get(0);
                if (listFirstItem instanceof Node) {
                    return ((Node) listFirstItem).evaluate(params, envScope);
                }
            }
        }

        return result;
    }
}
