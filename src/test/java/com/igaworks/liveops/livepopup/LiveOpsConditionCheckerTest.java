/*
 * Pins down isMatch(context, op, lhs, rhs) for each operator. Both sides are compared as numbers
 * when they are numbers or parse as numbers, and through a Comparable fallback otherwise. Contains
 * checks membership between collections, the prefix, postfix and infix ops ignore case, and has is
 * a bit test. A null operand, a null op or an unknown op gives false.
 */
package com.igaworks.liveops.livepopup;

import static com.igaworks.liveops.livepopup.LiveOpsConditionChecker.*;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** The checker takes a Context that it does not use, so these tests pass null. */
public class LiveOpsConditionCheckerTest {

    /**
     * The message names op and operands, so a failing case identifies itself.
     */
    private static void check(boolean expected, String op, Object lhs, Object rhs) {
        assertEquals(op + "(" + lhs + ", " + rhs + ")", expected, isMatch(null, op, lhs, rhs));
    }

    @Test
    public void checksACondition() {
        check(true, OP_EQUAL, "42", 42);
        check(false, OP_EQUAL, "42", 41);
    }

    @Test
    public void numericOpsOverStringDoubleIntegerAndLong() {
        check(true, OP_NOT_EQUAL, 3L, "4");
        // The expectations show fractions are dropped before comparing: 3.9 matches 3, so
        // not_equal is false; 1.7 is not less than 1, and 5.2 is less than or equal to 5.
        check(false, OP_NOT_EQUAL, 3.9, 3);
        check(true, OP_GREATER, "10", 9.5);
        check(false, OP_GREATER, 9L, 9);
        check(true, OP_GREATER_OR_EQUAL, 9, 9L);
        check(false, OP_GREATER_OR_EQUAL, "8", 9);
        check(true, OP_LESS, -1, "0");
        check(false, OP_LESS, 1.7, 1);
        check(true, OP_LESS_OR_EQUAL, 5.2, 5L);
        check(false, OP_LESS_OR_EQUAL, "6", 5);
    }

    @Test
    public void comparableFallbackForWhatDoesNotParse() {
        check(true, OP_EQUAL, "abc", "abc");
        // Equal is case-sensitive, unlike the string ops further down.
        check(false, OP_EQUAL, "abc", "ABC");
        check(true, OP_NOT_EQUAL, "abc", "abd");
        // "9.1" and "10.5" are not taken as numbers here, so they compare as strings, and "9"
        // sorting after "1" makes "9.1" the greater.
        check(true, OP_GREATER, "9.1", "10.5");
        check(true, OP_GREATER_OR_EQUAL, "b", "b");
        check(true, OP_LESS, "apple", "banana");
        check(false, OP_LESS_OR_EQUAL, "b", "a");
        // A Float against a non-numeric string yields false rather than an ordering.
        check(false, OP_GREATER, "abc", 1.5f);
    }

    @Test
    public void containsAndNotContainsOnCollections() {
        // Contains holds when every element of lhs is in rhs, so an empty lhs always matches.
        // Plain strings are not searched: "a" in "abc" gives false for contains and for
        // not_contains alike.
        check(true, OP_CONTAINS, Arrays.asList("a", "b"), Arrays.asList("a", "b", "c"));
        check(false, OP_CONTAINS, Arrays.asList("a", "z"), Arrays.asList("a", "b"));
        check(true, OP_CONTAINS, Collections.emptyList(), Arrays.asList("a"));
        check(false, OP_CONTAINS, "a", "abc");
        check(true, OP_NOT_CONTAINS, Arrays.asList("z"), Arrays.asList("a", "b"));
        check(false, OP_NOT_CONTAINS, Arrays.asList("a"), Arrays.asList("a", "b"));
        check(false, OP_NOT_CONTAINS, "z", "abc");
    }

    @Test
    public void stringOpsIgnoreCase() {
        // Case is ignored on both sides: "Hello World" starts with "hE".
        check(true, OP_PREFIX, "Hello World", "hE");
        check(false, OP_PREFIX, "Hello", "lo");
        check(true, OP_POSTFIX, "Hello", "LO");
        check(true, OP_INFIX, "Hello", "ELL");
        check(false, OP_INFIX, "Hello", "xyz");
        check(false, OP_NOT_PREFIX, "Hello", "HE");
        check(true, OP_NOT_PREFIX, "Hello", "lo");
        check(false, OP_NOT_POST_FIX, "Hello", "LO");
        check(true, OP_NOT_POST_FIX, "Hello", "he");
        check(false, OP_NOT_INFIX, "Hello", "ell");
        check(true, OP_NOT_INFIX, "Hello", "xyz");
        // A non-string lhs gives false, even though 12 as text starts with "1".
        check(false, OP_PREFIX, 12, "1");
    }

    @Test
    public void hasIsABitTest() {
        // The cases fit the rule that every bit of lhs is set in rhs: 5 & 7 = 5, so it matches; 5
        // & 6 = 4, not 5, so it fails; 0 has no bits and matches 6.0.
        check(true, OP_HAS, 5, 7L);
        check(false, OP_HAS, "5", 6);
        check(true, OP_HAS, 0, 6.0);
    }

    @Test
    public void nullOperandNullOpAndUnknownOpGiveFalse() {
        // Negated ops also give false on a null operand, so they are not plain negations of equal
        // and infix.
        check(false, OP_NOT_EQUAL, null, 5);
        check(false, OP_NOT_INFIX, "abc", null);
        check(false, null, 1, 1);
        // An op string the checker does not know, here "between", gives false.
        check(false, "between", 1, 1);
    }
}
