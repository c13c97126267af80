/*
 * Evaluates one condition between two loosely typed values, picked by an operator string. The
 * equality, ordering and has operators first coerce both sides to long and compare those numbers.
 * If coercion throws, they fall back to equals or compareTo on the raw objects. The contains
 * operators work on two collections, and the prefix, postfix and infix operators work on two
 * strings without regard to case. Null operands, mismatched types, an unknown operator and any
 * exception that escapes all give false. Negated operators therefore also give false on bad input.
 */
package com.igaworks.liveops.livepopup;

import android.content.Context;

import java.util.Collection;

public class LiveOpsConditionChecker {

    /**
     * isMatch compares op against these names with case-sensitive String.equals, so "Equal"
     * matches no branch and gives false.
     */
    public static final String OP_EQUAL = "equal";
    public static final String OP_CONTAINS = "contains";
    public static final String OP_NOT_EQUAL = "not_equal";
    public static final String OP_NOT_CONTAINS = "not_contains";
    public static final String OP_PREFIX = "prefix";
    public static final String OP_POSTFIX = "postfix";
    public static final String OP_INFIX = "infix";
    public static final String OP_NOT_PREFIX = "not_prefix";
    public static final String OP_NOT_POST_FIX = "not_postfix";
    public static final String OP_NOT_INFIX = "not_infix";
    public static final String OP_GREATER = "greater";
    public static final String OP_LESS = "less";
    public static final String OP_GREATER_OR_EQUAL = "greater_or_equal";
    public static final String OP_LESS_OR_EQUAL = "less_or_equal";
    public static final String OP_HAS = "has";

    /**
     * Both operands must be non-null. The left operand is the one that is tested, as in lhs > rhs
     * or lhs starts with rhs. The method never throws, because the outer catch turns any exception
     * into false.
     */
    public static boolean isMatch(Context context, String op, Object rawlhs, Object rawrhs){
        try {

            // Null on either side gives false for every operator, including not_equal and the
            // other negated ones.
            if (rawrhs == null || rawlhs == null) {

                return false;
            }

            // A null op throws NullPointerException here, which the outer catch turns into false.
            if(op.equals(OP_EQUAL)){

                // Numeric coercion, repeated in each numeric branch: a String is parsed with
                // Long.parseLong, a Double is truncated with longValue, an Integer is widened, and
                // any other type is cast to Long. For example, Double 3.7 against String "3"
                // becomes 3 == 3 and gives true. Double 1e30 saturates to Long.MAX_VALUE, and NaN
                // becomes 0.
                try {

                    long lhs = 0;
                    long rhs = 0;

                    if(rawlhs instanceof String) {
                        lhs = Long.parseLong((String) rawlhs);
                    } else if(rawlhs instanceof Double){
                        lhs = ((Double) rawlhs).longValue();
                    } else if(rawlhs instanceof Integer){
                        lhs = ((Integer) rawlhs).longValue();
                    } else {
                        // A Float, a Short or any other non-Long type throws ClassCastException
                        // here, which sends the comparison to the catch fallback.
                        lhs = (Long) rawlhs;
                    }

                    if(rawrhs instanceof String){
                        rhs = Long.parseLong((String) rawrhs);
                    }else if(rawrhs instanceof Double){
                        rhs = ((Double) rawrhs).longValue();
                    } else if(rawrhs instanceof Integer){
                        rhs = ((Integer) rawrhs).longValue();
                    } else {
                        rhs = (Long) rawrhs;
                    }

                    if(lhs == rhs){
                        return true;
                    }else{
                        return false;
                    }
                } catch (Exception ex){

                    // The fallback runs when "3.5" or an out-of-range string such as
                    // "99999999999999999999" fails parseLong. It then uses plain object equality,
                    // so "3.5" and "3.50" are not equal.
                    if(rawlhs instanceof Comparable && rawrhs instanceof Comparable){
                        return rawlhs.equals(rawrhs);
                    } else{
                        return false;
                    }
                }
            } else if (op.equals(OP_CONTAINS)){

                // The direction is reversed: rhs must contain every element of lhs. For example,
                // lhs [a, b] and rhs [a, b, c] gives true. Passing a single non-collection value
                // gives false.
                if(rawlhs instanceof Collection<?> && rawrhs instanceof Collection<?>){
                    return ((Collection<?>) rawrhs).containsAll((Collection<?>) rawlhs);
                } else {
                    return false;
                }

            }else if(op.equals(OP_NOT_EQUAL)){

                // Same coercion as equal, inverted. Because mismatched or null inputs give false,
                // not_equal is not always the opposite of equal.
                try {

                    long lhs = 0;
                    long rhs = 0;

                    if(rawlhs instanceof String){
                        lhs = Long.parseLong((String) rawlhs);
                    }else if(rawlhs instanceof Double){
                        lhs = ((Double) rawlhs).longValue();
                    } else if(rawlhs instanceof Integer){
                        lhs = ((Integer) rawlhs).longValue();
                    } else {
                        lhs = (Long) rawlhs;
                    }

                    if(rawrhs instanceof String){
                        rhs = Long.parseLong((String) rawrhs);
                    }else if(rawrhs instanceof Double){
                        rhs = ((Double) rawrhs).longValue();
                    } else if(rawrhs instanceof Integer) {
                        rhs = ((Integer) rawrhs).longValue();
                    } else {
                        rhs = (Long) rawrhs;
                    }

                    if(lhs != rhs){
                        return true;
                    }else{
                        return false;
                    }
                } catch (Exception ex){

                    // When both sides fail numeric coercion, raw equals decides, so "abc" against
                    // "xyz" gives true.
                    if(rawlhs instanceof Comparable && rawrhs instanceof Comparable){
                        return !rawlhs.equals(rawrhs);
                    } else{
                        return false;
                    }
                }
            }else if(op.equals(OP_NOT_CONTAINS)){

                // Gives false, not true, when either side is not a collection.
                if(rawlhs instanceof Collection<?> && rawrhs instanceof Collection<?>){
                    return !((Collection<?>) rawrhs).containsAll((Collection<?>) rawlhs);
                } else {
                    return false;
                }
            }else if(op.equals(OP_PREFIX)){

                // Both sides are lowercased with the default locale before comparing. For example,
                // "HelloWorld" with prefix "hello" gives true.
                if (rawlhs instanceof String && rawrhs instanceof String) {
                    return ((String) rawlhs).toLowerCase().startsWith(((String) rawrhs).toLowerCase());
                } else {
                    return false;
                }
            }else if(op.equals(OP_POSTFIX)){

                // Case-insensitive endsWith. For example, "Report.PDF" with postfix ".pdf" gives
                // true.
                if(rawlhs instanceof String && rawrhs instanceof String){
                    return ((String) rawlhs).toLowerCase().endsWith(((String) rawrhs).toLowerCase());
                }else{
                    return false;
                }
            }else if(op.equals(OP_INFIX)){

                // Case-insensitive substring test. For example, "Premium User" with infix "USER"
                // gives true.
                if(rawlhs instanceof String && rawrhs instanceof String){
                    return ((String) rawlhs).toLowerCase().contains(((String) rawrhs).toLowerCase());
                }else{
                    return false;
                }
            }else if(op.equals(OP_NOT_PREFIX)){

                // The negated string operators give false, not true, when either side is not a
                // String.
                if(rawlhs instanceof String && rawrhs instanceof String){
                    return !((String) rawlhs).toLowerCase().startsWith(((String) rawrhs).toLowerCase());
                }else{
                    return false;
                }
            }else if(op.equals(OP_NOT_POST_FIX)){

                if(rawlhs instanceof String && rawrhs instanceof String){
                    return !((String) rawlhs).toLowerCase().endsWith(((String) rawrhs).toLowerCase());
                }else{
                    return false;
                }
            }else if(op.equals(OP_NOT_INFIX)){

                if(rawlhs instanceof String && rawrhs instanceof String){
                    return !((String) rawlhs).toLowerCase().contains(((String) rawrhs).toLowerCase());
                }else{
                    return false;
                }
            }else if(op.equals(OP_GREATER)){

                // Numeric greater-than after the shared coercion. Because Doubles are truncated,
                // 5.9 against 5 compares 5 > 5 and gives false.
                try {

                    long lhs = 0;
                    long rhs = 0;

                    if(rawlhs instanceof String){
                        lhs = Long.parseLong((String) rawlhs);
                    }else if(rawlhs instanceof Double){
                        lhs = ((Double) rawlhs).longValue();
                    } else if(rawlhs instanceof Integer){
                        lhs = ((Integer) rawlhs).longValue();
                    } else {
                        lhs = (Long) rawlhs;
                    }

                    if(rawrhs instanceof String){
                        rhs = Long.parseLong((String) rawrhs);
                    }else if(rawrhs instanceof Double){
                        rhs = ((Double) rawrhs).longValue();
                    } else if(rawrhs instanceof Integer){
                        rhs = ((Integer) rawrhs).longValue();
                    } else {
                        rhs = (Long) rawrhs;
                    }

                    if(lhs > rhs){
                        return true;
                    }else{
                        return false;
                    }
                } catch (Exception ex){
                    // The fallback compares the raw objects with their natural order, so strings
                    // compare in lexicographic order. For example, "3.5" against "10" gives true
                    // because '3' sorts after '1'. Mixed classes such as a String against an
                    // Integer throw ClassCastException, which the outer catch turns into false.
                    if(rawlhs instanceof Comparable && rawrhs instanceof Comparable){
                        if(((Comparable) rawlhs).compareTo(rawrhs) > 0) {
                            return true;
                        }else {
                            return false;
                        }
                    } else{
                        return false;
                    }
                }
            }else if(op.equals(OP_GREATER_OR_EQUAL)){

                // Numeric greater-or-equal. For example, String "7" against Integer 7 gives true.
                try {

                    long lhs = 0;
                    long rhs = 0;

                    if(rawlhs instanceof String){
                        lhs = Long.parseLong((String) rawlhs);
                    }else if(rawlhs instanceof Double){
                        lhs = ((Double) rawlhs).longValue();
                    } else if(rawlhs instanceof Integer){
                        lhs = ((Integer) rawlhs).longValue();
                    } else {
                        lhs = (Long) rawlhs;
                    }

                    if(rawrhs instanceof String)
                        rhs = Long.parseLong((String) rawrhs);
                    else if(rawrhs instanceof Double)
                        rhs = ((Double) rawrhs).longValue();
                    else if(rawrhs instanceof Integer)
                        rhs = ((Integer) rawrhs).longValue();
                    else
                        rhs = (Long) rawrhs;

                    if(lhs >= rhs){
                        return true;
                    }else{
                        return false;
                    }
                } catch (Exception ex){
                    if(rawlhs instanceof Comparable && rawrhs instanceof Comparable){
                        // Same raw compareTo fallback as greater, with ties counted as a match.
                        if(((Comparable) rawlhs).compareTo(rawrhs) >= 0) {
                            return true;
                        }else {
                            return false;
                        }
                    } else{
                        return false;
                    }
                }
            }else if(op.equals(OP_LESS)){

                // Numeric less-than. Integer 2 against Long 10L compares 2 < 10 and gives true.
                try {

                    long lhs = 0;
                    long rhs = 0;

                    if(rawlhs instanceof String){
                        lhs = Long.parseLong((String) rawlhs);
                    }else if(rawlhs instanceof Double){
                        lhs = ((Double) rawlhs).longValue();
                    } else if(rawlhs instanceof Integer){
                        lhs = ((Integer) rawlhs).longValue();
                    } else {
                        lhs = (Long) rawlhs;
                    }

                    if(rawrhs instanceof String){
                        rhs = Long.parseLong((String) rawrhs);
                    }else if(rawrhs instanceof Double){
                        rhs = ((Double) rawrhs).longValue();
                    } else if(rawrhs instanceof Integer){
                        rhs = ((Integer) rawrhs).longValue();
                    } else {
                        rhs = (Long) rawrhs;
                    }

                    if(lhs < rhs){
                        return true;
                    }else{
                        return false;
                    }
                } catch (Exception ex){

                    // Falls back to compareTo when coercion fails. Lexicographic order can invert
                    // what the numbers suggest: "10.5" against "9" gives true.
                    if(rawlhs instanceof Comparable && rawrhs instanceof Comparable){
                        if(((Comparable) rawlhs).compareTo(rawrhs) < 0) {
                            return true;
                        }else {
                            return false;
                        }
                    } else{
                        return false;
                    }
                }
            }else if(op.equals(OP_LESS_OR_EQUAL)){

                // Numeric less-or-equal after the shared coercion.
                try {

                    long lhs = 0;
                    long rhs = 0;

                    if(rawlhs instanceof String){
                        lhs = Long.parseLong((String) rawlhs);
                    }else if(rawlhs instanceof Double){
                        lhs = ((Double) rawlhs).longValue();
                    } else if(rawlhs instanceof Integer){
                        lhs = ((Integer) rawlhs).longValue();
                    } else {
                        lhs = (Long) rawlhs;
                    }

                    if(rawrhs instanceof String){
                        rhs = Long.parseLong((String) rawrhs);
                    }else if(rawrhs instanceof Double){
                        rhs = ((Double) rawrhs).longValue();
                    } else if(rawrhs instanceof Integer){
                        rhs = ((Integer) rawrhs).longValue();
                    } else {
                        rhs = (Long) rawrhs;
                    }

                    if(lhs <= rhs){
                        return true;
                    }else{
                        return false;
                    }
                } catch (Exception ex){
                    // Same compareTo fallback, with a tie or a smaller value counted as a match.
                    if(rawlhs instanceof Comparable && rawrhs instanceof Comparable){
                        if(((Comparable) rawlhs).compareTo(rawrhs) <= 0) {
                            return true;
                        }else {
                            return false;
                        }
                    } else{
                        return false;
                    }
                }
            }else if(op.equals(OP_HAS)){

                // Bitmask test on the coerced longs. For example, lhs 5 (binary 101) against rhs 7
                // (111) gives 5 & 7 = 5, so true. Against rhs 6 (110) it gives 4, so false. An lhs
                // of 0 matches any numeric rhs.
                try {

                    long lhs = 0;
                    long rhs = 0;

                    if(rawlhs instanceof String){
                        lhs = Long.parseLong((String) rawlhs);
                    }else if(rawlhs instanceof Double){
                        lhs = ((Double) rawlhs).longValue();
                    } else if(rawlhs instanceof Integer){
                        lhs = ((Integer) rawlhs).longValue();
                    } else {
                        lhs = (Long) rawlhs;
                    }

                    if(rawrhs instanceof String){
                        rhs = Long.parseLong((String) rawrhs);
                    }else if(rawrhs instanceof Double){
                        rhs = ((Double) rawrhs).longValue();
                    } else if(rawrhs instanceof Integer) {
                        rhs = ((Integer) rawrhs).longValue();
                    } else {
                        rhs = (Long) rawrhs;
                    }

                    // all bits of lhs must be set in rhs
                    if((lhs & rhs) == lhs){
                        return true;
                    }else{
                        return false;
                    }
                } catch (Exception ex){

                    // When the values cannot be coerced to long, has falls back to plain equality
                    // and no bitwise test is done.
                    if(rawlhs instanceof Comparable && rawrhs instanceof Comparable){
                        return rawlhs.equals(rawrhs);
                    } else{
                        return false;
                    }
                }
            }else{

                // An operator that matches none of the names above gives false.
                return false;
            }
        }catch (Exception ex){
            // Any exception that escapes a branch is printed, and the condition is treated as not
            // matched.
            ex.printStackTrace();
            return false;
        }
    }
}
