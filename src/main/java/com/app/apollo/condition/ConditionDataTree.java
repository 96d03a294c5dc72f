/*
 * Binary tree of conditions in which ConditionData leaves carry a matched state and inner nodes
 * combine their children with AND or OR. setMatch stores a node's flag and, only when it changes,
 * recomputes the parent from its children and recurses upward, so a leaf change ripples toward the
 * root. refreshMatch runs the same computation on an inner node itself. Parent links and parent
 * operators must be set for propagation to happen. A node without either stops the walk.
 */
package com.app.apollo.condition;

import java.util.ArrayList;
import java.util.List;

public class ConditionDataTree {

    private ConditionDataTree parent;
    private ConditionDataTree leftChild;
    private ConditionDataTree rightChild;
    private ConditionOperator operator;
    private boolean isMatch;

    /**
     * The base returns null, which marks an operator node. ConditionData returns itself.
     */
    public ConditionData getConditionData() {
        return null;
    }

    public ConditionDataTree getParent() {
        return parent;
    }

    public void setParent(ConditionDataTree parent) {
        this.parent = parent;
    }

    public ConditionDataTree getLeftChild() {
        return leftChild;
    }

    public void setLeftChild(ConditionDataTree leftChild) {
        this.leftChild = leftChild;
    }

    public ConditionDataTree getRightChild() {
        return rightChild;
    }

    public void setRightChild(ConditionDataTree rightChild) {
        this.rightChild = rightChild;
    }

    public ConditionOperator getOperator() {
        return operator;
    }

    public void setOperator(ConditionOperator operator) {
        this.operator = operator;
    }

    public boolean isMatch() {
        return isMatch;
    }

    public void setMatch(boolean match) {
        // An unchanged value returns at once. This ends the recursion at the first ancestor whose
        // result does not change.
        if (isMatch != match) {
            isMatch = match;
            if (getParent() == null || getParent().getOperator() == null) {
                return;
            }
            ConditionDataTree temp = getParent();
            // Children are read through isMatch, so a ConditionData child reports state == 2
            // rather than its stored flag.
            if (temp.getOperator() == ConditionOperator.AND) {
                List<Boolean> list = new ArrayList<>();
                if (temp.getLeftChild() != null) {
                    list.add(temp.getLeftChild().isMatch());
                }
                if (temp.getRightChild() != null) {
                    list.add(temp.getRightChild().isMatch());
                }
                // With one child, result is that child's value. With none, it falls back to this
                // node's new value. Example: left true and right false gives false under AND and
                // true under OR.
                boolean result = isMatch;
                if (list.size() > 0) {
                    result = list.get(0);
                    if (list.size() > 1) {
                        result = result && list.get(1);
                    }
                }
                // Recurses up one level. It stops at the root, at a parent without an operator, or
                // when the parent's value does not change.
                temp.setMatch(result);
            } else if (temp.getOperator() == ConditionOperator.OR) {
                List<Boolean> list = new ArrayList<>();
                if (temp.getLeftChild() != null) {
                    list.add(temp.getLeftChild().isMatch());
                }
                if (temp.getRightChild() != null) {
                    list.add(temp.getRightChild().isMatch());
                }
                boolean result = isMatch;
                if (list.size() > 0) {
                    result = list.get(0);
                    if (list.size() > 1) {
                        result = result || list.get(1);
                    }
                }
                temp.setMatch(result);
            }
        }
    }

    public void refreshMatch() {
        // Leaves, and nodes without an operator, are left as they are.
        if (getConditionData() == null && getOperator() != null) {
            if (operator == ConditionOperator.AND) {
                List<Boolean> list = new ArrayList<>();
                if (getLeftChild() != null) {
                    list.add(getLeftChild().isMatch());
                }
                if (getRightChild() != null) {
                    list.add(getRightChild().isMatch());
                }
                // With no children, result keeps the current flag, so the following setMatch does
                // nothing.
                boolean result = isMatch;
                if (list.size() > 0) {
                    result = list.get(0);
                    if (list.size() > 1) {
                        result = result && list.get(1);
                    }
                }
                // Goes through setMatch so that a change also propagates to this node's ancestors.
                setMatch(result);
            } else if (operator == ConditionOperator.OR) {
                List<Boolean> list = new ArrayList<>();
                if (getLeftChild() != null) {
                    list.add(getLeftChild().isMatch());
                }
                if (getRightChild() != null) {
                    list.add(getRightChild().isMatch());
                }
                boolean result = isMatch;
                if (list.size() > 0) {
                    result = list.get(0);
                    if (list.size() > 1) {
                        result = result || list.get(1);
                    }
                }
                setMatch(result);
            }
        }
    }


}
