/*
 * Defines the app's status vocabularies as enums, most pairing a readable text label with a short
 * numeric code kept in a private nested CODE enum. Going out, getCode compares the constant's text
 * with each sibling's text and returns the matching CODE value. Coming back, the getXxx(String)
 * methods look the code up in a HashMap built once per CODE enum and switch it onto a constant;
 * unknown or null input ends in a default. CART instead uses int codes and a linear scan, and
 * MATCH_STATUS has no CODE enum. The reverse methods are instance methods whose result does not
 * depend on the receiver, so any constant can be used to call them.
 */
package com.cyvalia.stallion.global;

import com.cyvalia.stallion.R;

import java.util.HashMap;
import java.util.Map;

public class
STATUS
{
    /**
     * Log tag string, equal to the outer class's simple name.
     */
    public static final String TAG = "STATUS";

    /**
     * Match kind with one-digit codes: NEW "0", FIXTURE "1", ON_GOING "2", RESULT "3". ON_GOING's
     * text is "ONGOING" with no underscore, so its toString differs from its name().
     */
    public enum MATCH_TYPE
    {
        /**
         * NEW carries empty text, so getCode matches none of the named branches and its else
         * returns "0".
         */
        NEW(""),
        RESULT("RESULT"),
        FIXTURE("FIXTURE"),
        ON_GOING("ONGOING");

        /**
         * Label returned by toString. getCode identifies the constant by comparing this text, so
         * the constants of one enum must keep distinct texts or the earlier branch would capture
         * both.
         */
        private final String text;

        MATCH_TYPE(String text)
        {
            this.text = text;
        }

        /**
         * Returns the text label instead of the constant name. getCode depends on this because it
         * compares toString results, not enum identity.
         */
        @Override
        public String toString()
        {
            return text;
        }

        /**
         * Checks the text against each sibling's text in turn, and the first match picks its CODE.
         * For example, FIXTURE fails the RESULT test, matches the second test and returns "1".
         */
        public String getCode()
        {
            if (text.equals(RESULT.toString()))
                return CODE.CODE_RESULT.toCode();
            else if (text.equals(FIXTURE.toString()))
                return CODE.CODE_FIXTURE.toCode();
            else if (text.equals(ON_GOING.toString()))
                return CODE.CODE_ON_GOING.toCode();
            else
                return CODE.CODE_NEW.toCode();

        }

        /**
         * Reverse of getCode. str is a code such as "2", not a text label. "2" finds CODE_ON_GOING
         * in the map and returns ON_GOING; "9" or null gets null from the map and ends in NEW. NEW
         * round-trips through "0", since CODE_NEW has no case of its own and reaches default.
         */
        public MATCH_TYPE getMatchType(String str)
        {
            // The lookup on the next step overwrites this starting value, so a miss leaves null
            // rather than CODE_NEW, and the null branch below handles that case.
            CODE code = CODE.CODE_NEW;
            try
            {
                code = CODE.valueFor(str);
            }
            catch (Exception exception)
            {
                code = CODE.CODE_NEW;
            }
            // A miss in the map arrives as null, and a switch on a null enum throws
            // NullPointerException, so this guard must stay ahead of the switch.
            if (code != null)
            {
                switch (code)
                {
                    case CODE_RESULT:
                        return RESULT;
                    case CODE_ON_GOING:
                        return ON_GOING;
                    case CODE_FIXTURE:
                        return FIXTURE;
                    default:
                        return NEW;
                }
            }
            else
            {
                return NEW;
            }
        }

        /**
         * Private to MATCH_TYPE, so only its getCode and getMatchType can reach these codes.
         */
        private enum CODE
        {
            CODE_NEW("0"),
            CODE_RESULT("3"),
            CODE_FIXTURE("1"),
            CODE_ON_GOING("2");

            private final String code;
            /**
             * Index from code string to constant. It is built once during class initialization and
             * only read after that.
             */
            private static final Map<String, CODE> map = new HashMap<>();

            /**
             * The map is filled here rather than in the constructor because Java does not let an
             * enum constructor touch a non-constant static field; by the time this block runs,
             * every constant exists. A repeated code would overwrite the earlier entry and leave
             * one constant unreachable through valueFor.
             */
            static
            {
                for (CODE codes : CODE.values())
                {
                    map.put(codes.code, codes);
                }
            }

            CODE(String code)
            {
                this.code = code;
            }

            /**
             * Prints the code, not the name, so CODE_RESULT prints "3".
             */
            @Override
            public String toString()
            {
                return code;
            }

            public String toCode()
            {
                return code;
            }

            /**
             * Exact, case-sensitive match on the code string. It returns null for anything not in
             * the map, including null and a padded value such as " 3".
             */
            public static CODE valueFor(String str)
            {
                return map.get(str);
            }
        }

    }

    /**
     * Match progress with lowercase texts and a plain int rank, but no CODE enum or map.
     */
    public enum MATCH_STATUS
    {
        INITIATED("notstarted"),
        ON_GOING("started"),
        COMPLETED("completed");

        private final String text;

        MATCH_STATUS(String text)
        {
            this.text = text;
        }

        /**
         * toMatchStatus compares its input against these lowercase texts, so editing one changes
         * which input strings parse.
         */
        @Override
        public String toString()
        {
            return text;
        }

        /**
         * Ranks by text: INITIATED 1, ON_GOING 2, COMPLETED 3. Each of the three texts matches
         * exactly one branch before the final return.
         */
        public int toInt()
        {
            if (text.equals(INITIATED.toString()))
                return 1;
            else if (text.equals(ON_GOING.toString()))
                return 2;
            else if (text.equals(COMPLETED.toString()))
                return 3;
            else return 0;
        }

        /**
         * Parses a text label while ignoring case, so "Started" gives ON_GOING. Any other string,
         * including an empty one or "done", gives COMPLETED. A null str throws
         * NullPointerException because equalsIgnoreCase is called on it.
         */
        public MATCH_STATUS toMatchStatus(String str)
        {
            if (str.equalsIgnoreCase(INITIATED.toString()))
                return INITIATED;
            else if (str.equalsIgnoreCase(ON_GOING.toString()))
                return ON_GOING;
            else return COMPLETED;
        }

    }

    /**
     * Ride lifecycle coded "200" to "207" in declaration order, with a display colour for each
     * state.
     */
    public enum RIDE_STATUS
    {
        /**
         * Empty text: getCode maps it to "200", and getRideStatus returns it for any code it
         * cannot place.
         */
        NEW(""),
        INITIATED("RIDE_INITIATED"),
        WAITING_FOR_APPROVAL("RIDE_WAITING_FOR_APPROVAL"),
        FULL("RIDE_FULL"),
        ONGOING("RIDE_ONGOING"),
        COMPLETED("RIDE_COMPLETED"),
        CANCELLED_BY_DRIVER("RIDE_CANCELLED_BY_DRIVER"),
        CANCELLED_BY_ADMIN("RIDE_CANCELLED_BY_ADMIN");

        /**
         * Text label matched by getCode and getColorCodeResource; each constant here has a
         * distinct one.
         */
        private final String text;

        RIDE_STATUS(String text)
        {
            this.text = text;
        }

        @Override
        public String toString()
        {
            return text;
        }

        /**
         * CANCELLED_BY_ADMIN fails six comparisons before it matches and returns "207". NEW
         * matches none and returns "200".
         */
        public String getCode()
        {
            if (text.equals(INITIATED.toString()))
                return CODE.CODE_INITIATED.toCode();
            else if (text.equals(WAITING_FOR_APPROVAL.toString()))
                return CODE.CODE_WAITING_FOR_APPROVAL.toCode();
            else if (text.equals(FULL.toString()))
                return CODE.CODE_FULL.toCode();
            else if (text.equals(ONGOING.toString()))
                return CODE.CODE_ONGOING.toCode();
            else if (text.equals(COMPLETED.toString()))
                return CODE.CODE_COMPLETED.toCode();
            else if (text.equals(CANCELLED_BY_DRIVER.toString()))
                return CODE.CODE_CANCELLED_BY_DRIVER.toCode();
            else if (text.equals(CANCELLED_BY_ADMIN.toString()))
                return CODE.CODE_CANCELLED_BY_ADMIN.toCode();
            else
                return CODE.CODE_NEW.toCode();
        }

        /**
         * Takes a code such as "204" and returns ONGOING. "200" finds CODE_NEW, which has no case
         * and reaches default, so it gives NEW just as unknown strings and null do.
         */
        public RIDE_STATUS getRideStatus(String str)
        {
            CODE code = CODE.CODE_NEW;
            try
            {
                code = CODE.valueFor(str);
            }
            catch (Exception exception)
            {
                code = CODE.CODE_NEW;
            }
            // Guards against the null that valueFor returns on a miss, since switching on null
            // would throw.
            if (code != null)
            {
                switch (code)
                {
                    case CODE_INITIATED:
                        return INITIATED;
                    case CODE_WAITING_FOR_APPROVAL:
                        return WAITING_FOR_APPROVAL;
                    case CODE_FULL:
                        return FULL;
                    case CODE_ONGOING:
                        return ONGOING;
                    case CODE_COMPLETED:
                        return COMPLETED;
                    case CODE_CANCELLED_BY_DRIVER:
                        return CANCELLED_BY_DRIVER;
                    case CODE_CANCELLED_BY_ADMIN:
                        return CANCELLED_BY_ADMIN;
                    default:
                        return NEW;
                }
            }
            else
            {
                return NEW;
            }
        }

        /**
         * Codes are unique within this enum. BID reuses "200" to "206" with other meanings, which
         * works only because each CODE enum keeps its own map.
         */
        private enum CODE
        {
            CODE_NEW("200"),
            CODE_INITIATED("201"),
            CODE_WAITING_FOR_APPROVAL("202"),
            CODE_FULL("203"),
            CODE_ONGOING("204"),
            CODE_COMPLETED("205"),
            CODE_CANCELLED_BY_DRIVER("206"),
            CODE_CANCELLED_BY_ADMIN("207");

            private final String code;
            /**
             * Lookup table for getRideStatus, filled by the static block below.
             */
            private static final Map<String, CODE> map = new HashMap<>();

            static
            {
                for (CODE codes : CODE.values())
                {
                    map.put(codes.code, codes);
                }
            }

            CODE(String code)
            {
                this.code = code;
            }

            @Override
            public String toString()
            {
                return code;
            }

            public String toCode()
            {
                return code;
            }

            public static CODE valueFor(String str)
            {
                return map.get(str);
            }
        }

        /**
         * Returns an Android colour resource id, not a colour value, so callers must resolve it
         * before painting. FULL, ONGOING and COMPLETED share green, both cancellations are red,
         * WAITING_FOR_APPROVAL is yellow, and INITIATED and NEW fall to grey.
         */
        public int getColorCodeResource()
        {
            if (text.equals(INITIATED.toString()))
                return R.color.grey;
            else if (text.equals(WAITING_FOR_APPROVAL.toString()))
                return R.color.yellow;
            else if (text.equals(FULL.toString()))
                return R.color.green;
            else if (text.equals(ONGOING.toString()))
                return R.color.green;
            else if (text.equals(COMPLETED.toString()))
                return R.color.green;
            else if (text.equals(CANCELLED_BY_DRIVER.toString()))
                return R.color.red;
            else if (text.equals(CANCELLED_BY_ADMIN.toString()))
                return R.color.red;
            else
                return R.color.grey;
        }

    }

    /**
     * Per-rider booking state coded "300" to "306" as strings. CART also uses 300 to 303, but as
     * ints in its own enum, so the two sets never meet.
     */
    public enum RIDER_STATUS
    {
        NEW(""),
        INITIATED("RIDER_INITIATED"),
        WAITING_FOR_APPROVAL("RIDER_WAITING_FOR_APPROVAL"),
        BOOKED("RIDER_BOOKED"),
        CANCELLED_BY_RIDER("RIDER_CANCELLED_BY_RIDER"),
        CANCELLED_BY_DRIVER("RIDER_CANCELLED_BY_DRIVER"),
        CANCELLED_BY_ADMIN("RIDER_CANCELLED_BY_ADMIN");

        /**
         * Label compared by getCode and getColorCodeResource.
         */
        private final String text;

        RIDER_STATUS(String text)
        {
            this.text = text;
        }

        @Override
        public String toString()
        {
            return text;
        }

        /**
         * BOOKED has text "RIDER_BOOKED", matches the third test and returns "303". NEW matches
         * nothing and returns "300".
         */
        public String getCode()
        {
            if (text.equals(INITIATED.toString()))
                return CODE.CODE_INITIATED.toCode();
            else if (text.equals(WAITING_FOR_APPROVAL.toString()))
                return CODE.CODE_WAITING_FOR_APPROVAL.toCode();
            else if (text.equals(BOOKED.toString()))
                return CODE.CODE_BOOKED.toCode();
            else if (text.equals(CANCELLED_BY_RIDER.toString()))
                return CODE.CODE_CANCELLED_BY_RIDER.toCode();
            else if (text.equals(CANCELLED_BY_DRIVER.toString()))
                return CODE.CODE_CANCELLED_BY_DRIVER.toCode();
            else if (text.equals(CANCELLED_BY_ADMIN.toString()))
                return CODE.CODE_CANCELLED_BY_ADMIN.toCode();
            else
                return CODE.CODE_NEW.toCode();
        }

        /**
         * Reverse of getCode: "305" gives CANCELLED_BY_DRIVER, while "300", null and unknown codes
         * all give NEW.
         */
        public RIDER_STATUS getRiderStatus(String str)
        {
            CODE code = CODE.CODE_NEW;
            try
            {
                code = CODE.valueFor(str);
            }
            catch (Exception exception)
            {
                code = CODE.CODE_NEW;
            }
            // Null here means the code was not in the map; without this check the switch would
            // throw.
            if (code != null)
            {
                switch (code)
                {
                    case CODE_INITIATED:
                        return INITIATED;
                    case CODE_WAITING_FOR_APPROVAL:
                        return WAITING_FOR_APPROVAL;
                    case CODE_BOOKED:
                        return BOOKED;
                    case CODE_CANCELLED_BY_RIDER:
                        return CANCELLED_BY_RIDER;
                    case CODE_CANCELLED_BY_DRIVER:
                        return CANCELLED_BY_DRIVER;
                    case CODE_CANCELLED_BY_ADMIN:
                        return CANCELLED_BY_ADMIN;
                    default:
                        return NEW;
                }
            }
            else
            {
                return NEW;
            }
        }

        /**
         * Rider codes, separate from RIDE_STATUS's CODE even though several constant names repeat;
         * each nested CODE is its own type.
         */
        private enum CODE
        {
            CODE_NEW("300"),
            CODE_INITIATED("301"),
            CODE_WAITING_FOR_APPROVAL("302"),
            CODE_BOOKED("303"),
            CODE_CANCELLED_BY_RIDER("304"),
            CODE_CANCELLED_BY_DRIVER("305"),
            CODE_CANCELLED_BY_ADMIN("306");

            private final String code;
            private static final Map<String, CODE> map = new HashMap<>();

            static
            {
                for (CODE codes : CODE.values())
                {
                    map.put(codes.code, codes);
                }
            }

            CODE(String code)
            {
                this.code = code;
            }

            @Override
            public String toString()
            {
                return code;
            }

            public String toCode()
            {
                return code;
            }

            public static CODE valueFor(String str)
            {
                return map.get(str);
            }
        }

        /**
         * Only BOOKED is green. The three cancellations are red, WAITING_FOR_APPROVAL is yellow,
         * and INITIATED and NEW are grey.
         */
        public int getColorCodeResource()
        {
            if (text.equals(INITIATED.toString()))
                return R.color.grey;
            else if (text.equals(WAITING_FOR_APPROVAL.toString()))
                return R.color.yellow;
            else if (text.equals(BOOKED.toString()))
                return R.color.green;
            else if (text.equals(CANCELLED_BY_RIDER.toString()))
                return R.color.red;
            else if (text.equals(CANCELLED_BY_DRIVER.toString()))
                return R.color.red;
            else if (text.equals(CANCELLED_BY_ADMIN.toString()))
                return R.color.red;
            else
                return R.color.grey;
        }

    }

    /**
     * Outcome of login, registration and OTP steps, coded "600" to "607". NEW, with empty text,
     * and NOTHING both lack a getCode branch, so both map to "600".
     */
    public enum VALIDATION
    {
        NEW(""),
        NOTHING("NOTHING"),
        LOGIN_FAILED("LOGIN_FAILED"),
        LOGIN_SUCCESS("LOGIN_SUCCESS"),
        REGISTER_FAILED("REGISTER_FAILED"),
        REGISTER_SUCCESS("REGISTER_SUCCESS"),
        OTP_FAILED("OTP_FAILED"),
        OTP_SUCCESS("OTP_SUCCESS"),
        NEED_VERIFICATION("NEED_VERIFICATION");

        private final String text;

        VALIDATION(String text)
        {
            this.text = text;
        }

        @Override
        public String toString()
        {
            return text;
        }

        /**
         * LOGIN_SUCCESS is tested first and returns "602". Any text without a branch, which covers
         * NEW and NOTHING, returns VALIDATION_NOTHING's "600".
         */
        public String getCode()
        {
            if (text.equals(LOGIN_SUCCESS.toString()))
                return CODE.CODE_LOGIN_SUCCESS.toCode();
            else if (text.equals(LOGIN_FAILED.toString()))
                return CODE.CODE_LOGIN_FAILED.toCode();
            else if (text.equals(REGISTER_FAILED.toString()))
                return CODE.CODE_REGISTER_FAILED.toCode();
            else if (text.equals(REGISTER_SUCCESS.toString()))
                return CODE.CODE_REGISTER_SUCCESS.toCode();
            else if (text.equals(OTP_FAILED.toString()))
                return CODE.CODE_OTP_FAILED.toCode();
            else if (text.equals(OTP_SUCCESS.toString()))
                return CODE.CODE_OTP_SUCCESS.toCode();
            else if (text.equals(NEED_VERIFICATION.toString()))
                return CODE.CODE_NEED_VERIFICATION.toCode();
            else
                return CODE.VALIDATION_NOTHING.toCode();
        }

        /**
         * Falls back to NOTHING, never NEW, for "600", null or unknown codes. So the round trip
         * NEW to "600" to NOTHING does not return the starting constant.
         */
        public VALIDATION getValidation(String str)
        {
            CODE code = CODE.VALIDATION_NOTHING;
            try
            {
                code = CODE.valueFor(str);
            }
            catch (Exception exception)
            {
                code = CODE.VALIDATION_NOTHING;
            }
            // valueFor yields null on a miss, and this branch turns that into NOTHING instead of
            // letting the switch throw.
            if (code != null)
            {
                switch (code)
                {
                    case CODE_LOGIN_FAILED:
                        return LOGIN_FAILED;
                    case CODE_LOGIN_SUCCESS:
                        return LOGIN_SUCCESS;
                    case CODE_REGISTER_FAILED:
                        return REGISTER_FAILED;
                    case CODE_REGISTER_SUCCESS:
                        return REGISTER_SUCCESS;
                    case CODE_OTP_FAILED:
                        return OTP_FAILED;
                    case CODE_OTP_SUCCESS:
                        return OTP_SUCCESS;
                    case CODE_NEED_VERIFICATION:
                        return NEED_VERIFICATION;
                    default:
                        return NOTHING;
                }
            }
            else
            {
                return NOTHING;
            }
        }

        /**
         * VALIDATION_NOTHING has no case in getValidation's switch, so it reaches default and
         * NOTHING.
         */
        private enum CODE
        {
            VALIDATION_NOTHING("600"),
            CODE_LOGIN_FAILED("601"),
            CODE_LOGIN_SUCCESS("602"),
            CODE_REGISTER_FAILED("603"),
            CODE_REGISTER_SUCCESS("604"),
            CODE_OTP_FAILED("605"),
            CODE_OTP_SUCCESS("606"),
            CODE_NEED_VERIFICATION("607");

            private final String code;
            /**
             * Map from code string to constant, read only by valueFor.
             */
            private static final Map<String, CODE> map = new HashMap<>();

            static
            {
                for (CODE codes : CODE.values())
                {
                    map.put(codes.code, codes);
                }
            }

            CODE(String code)
            {
                this.code = code;
            }

            @Override
            public String toString()
            {
                return code;
            }

            public String toCode()
            {
                return code;
            }

            public static CODE valueFor(String str)
            {
                return map.get(str);
            }
        }

    }

    /**
     * Cart state with int codes and no lookup map; getName scans all constants instead. Unlike the
     * other enums, its reverse method returns the text label, not the constant.
     */
    public enum CART
    {
        NOTHING("CART_NOTHING"),
        INIT("CART_INIT"),
        DECLINED("CART_DECLINED"),
        PROCESSING("CART_PROCESSING");

        private final String text;

        CART(String text)
        {
            this.text = text;
        }

        @Override
        public String toString()
        {
            return text;
        }

        /**
         * Returns an int rather than a String. PROCESSING gives 302 and DECLINED gives 303, even
         * though DECLINED is declared first; NOTHING gives 300.
         */
        public int getCode()
        {

            if (text.equals(INIT.toString()))
                return CODE.CART_INIT.toCode();
            else if (text.equals(DECLINED.toString()))
                return CODE.CART_DECLINED.toCode();
            else if (text.equals(PROCESSING.toString()))
                return CODE.CART_PROCESSING.toCode();
            else
                return CODE.CART_NOTHING.toCode();
        }

        /**
         * Scans every CODE for one whose int equals code, and with distinct codes at most one
         * matches. 302 finds CART_PROCESSING and returns "CART_PROCESSING"; 999 leaves tmpCode at
         * CART_NOTHING and returns "CART_NOTHING". Because tmpCode starts non-null, the switch
         * needs no null guard.
         */
        public String getName(int code)
        {
            // Look the constant up by its numeric code, not by its name
            CODE tmpCode = CODE.CART_NOTHING;
            for (CODE codes : CODE.values())
            {
                // This is a primitive int comparison, so == is exact. The loop does not break, so
                // if two codes were ever equal the later constant would win.
                if (codes.toCode() == code)
                    tmpCode = codes;
            }
            switch (tmpCode)
            {
                case CART_INIT:
                    return INIT.toString();
                case CART_DECLINED:
                    return DECLINED.toString();
                case CART_PROCESSING:
                    return PROCESSING.toString();
                default:
                    return NOTHING.toString();
            }
        }

        /**
         * Declared out of numeric order: 300, 301, 303, 302.
         */
        private enum CODE
        {
            CART_NOTHING(300),
            CART_INIT(301),
            CART_DECLINED(303),
            CART_PROCESSING(302);

            private final int code;

            CODE(int code)
            {
                this.code = code;
            }

            @Override
            public String toString()
            {
                // Turns the int code into its decimal string, so 301 gives "301".
                return code + "";
            }

            public int toCode()
            {
                return code;
            }
        }
    }

    /**
     * Order lifecycle coded "500" to "507". Code order differs from declaration order: SHIPPING is
     * 503, DELIVERED 504, DECLINED 505 and COMPLETED 506.
     */
    public enum ORDER
    {
        NEW(""),
        NOTHING("ORDER_NOTHING"),
        INIT("ORDER_INIT"),
        COMPLETED("ORDER_COMPLETED"),
        DECLINED("ORDER_DECLINED"),
        REFUND("ORDER_REFUND"),
        PROCESSING("ORDER_PROCESSING"),
        DELIVERED("ORDER_DELIVERED"),
        SHIPPING("ORDER_SHIPPING");

        /**
         * Label matched by getCode. NEW's empty text and NOTHING's "ORDER_NOTHING" have no branch
         * of their own.
         */
        private final String text;

        ORDER(String text)
        {
            this.text = text;
        }

        @Override
        public String toString()
        {
            return text;
        }

        /**
         * NEW and NOTHING both reach the else and return "500". DELIVERED, with text
         * "ORDER_DELIVERED", returns "504".
         */
        public String getCode()
        {
            if (text.equals(INIT.toString()))
                return CODE.ORDER_INIT.toCode();
            else if (text.equals(DECLINED.toString()))
                return CODE.ORDER_DECLINED.toCode();
            else if (text.equals(SHIPPING.toString()))
                return CODE.ORDER_SHIPPING.toCode();
            else if (text.equals(DELIVERED.toString()))
                return CODE.ORDER_DELIVERED.toCode();
            else if (text.equals(PROCESSING.toString()))
                return CODE.ORDER_PROCESSING.toCode();
            else if (text.equals(COMPLETED.toString()))
                return CODE.ORDER_COMPLETED.toCode();
            else if (text.equals(REFUND.toString()))
                return CODE.ORDER_REFUND.toCode();
            else
                return CODE.ORDER_NOTHING.toCode();
        }

        /**
         * ORDER_REFUND, on 507, is the highest code, even though it is declared between DECLINED
         * and SHIPPING.
         */
        private enum CODE
        {
            ORDER_NOTHING("500"),
            ORDER_INIT("501"),
            ORDER_PROCESSING("502"),
            ORDER_COMPLETED("506"),
            ORDER_DECLINED("505"),
            ORDER_REFUND("507"),
            ORDER_SHIPPING("503"),
            ORDER_DELIVERED("504");

            private final String code;
            private static final Map<String, CODE> map = new HashMap<>();

            static
            {
                for (CODE codes : CODE.values())
                {
                    map.put(codes.code, codes);
                }
            }

            CODE(String code)
            {
                this.code = code;
            }

            @Override
            public String toString()
            {
                return code + "";
            }

            public String toCode()
            {
                return code;
            }

            public static CODE valueFor(String str)
            {
                return map.get(str);
            }
        }

        /**
         * Maps a code back to a constant: "503" gives SHIPPING, and "500", null and unknown
         * strings give NOTHING, never NEW.
         */
        public ORDER getORDER(String str)
        {
            CODE code = CODE.ORDER_NOTHING;
            try
            {
                code = CODE.valueFor(str);
            }
            catch (Exception exception)
            {
                code = CODE.ORDER_NOTHING;
            }
            // A map miss yields null; this check keeps the switch from throwing and returns
            // NOTHING.
            if (code != null)
            {
                switch (code)
                {
                    case ORDER_INIT:
                        return INIT;
                    case ORDER_SHIPPING:
                        return SHIPPING;
                    case ORDER_PROCESSING:
                        return PROCESSING;
                    case ORDER_DELIVERED:
                        return DELIVERED;
                    case ORDER_DECLINED:
                        return DECLINED;
                    case ORDER_COMPLETED:
                        return COMPLETED;
                    case ORDER_REFUND:
                        return REFUND;
                    default:
                        return NOTHING;
                }
            }
            else
            {
                return NOTHING;
            }
        }

    }

    /**
     * Bid state coded "200" to "206", where COMPLETED takes 202, ahead of ACCEPTED on 203.
     */
    public enum BID
    {
        NEW(""),
        NOTHING("BID_NOTHING"),
        INIT("BID_INIT"),
        ACCEPTED("BID_ACCEPTED"),
        DECLINED("BID_DECLINED"),
        WAITING("BID_WAITING"),
        PROCESSING("BID_PROCESSING"),
        COMPLETED("BID_COMPLETED");

        /**
         * Label compared by getCode; NEW and NOTHING both fall to its final else.
         */
        private final String text;

        BID(String text)
        {
            this.text = text;
        }

        @Override
        public String toString()
        {
            return text;
        }

        /**
         * These codes repeat RIDE_STATUS's numbers but live in a separate map, so a "202" read
         * here is never confused with a ride code.
         */
        private enum CODE
        {
            BID_NOTHING("200"),
            BID_INIT("201"),
            BID_ACCEPTED("203"),
            BID_DECLINED("204"),
            BID_WAITING("205"),
            BID_PROCESSING("206"),
            BID_COMPLETED("202");

            private final String code;
            private static final Map<String, CODE> map = new HashMap<>();

            static
            {
                for (CODE codes : CODE.values())
                {
                    map.put(codes.code, codes);
                }
            }

            CODE(String code)
            {
                this.code = code;
            }

            @Override
            public String toString()
            {
                return code;
            }

            public String toCode()
            {
                return code;
            }

            public static CODE valueFor(String str)
            {
                return map.get(str);
            }
        }

        /**
         * WAITING returns "205" and COMPLETED "202". NEW and NOTHING match no branch and both
         * return "200".
         */
        public String getCode()
        {
            if (text.equals(INIT.toString()))
                return CODE.BID_INIT.toCode();
            else if (text.equals(ACCEPTED.toString()))
                return CODE.BID_ACCEPTED.toCode();
            else if (text.equals(DECLINED.toString()))
                return CODE.BID_DECLINED.toCode();
            else if (text.equals(WAITING.toString()))
                return CODE.BID_WAITING.toCode();
            else if (text.equals(PROCESSING.toString()))
                return CODE.BID_PROCESSING.toCode();
            else if (text.equals(COMPLETED.toString()))
                return CODE.BID_COMPLETED.toCode();
            else
                return CODE.BID_NOTHING.toCode();
        }

        /**
         * Maps a code back to a constant: "202" gives COMPLETED, not ACCEPTED. "200", null and
         * unknown strings give NOTHING.
         */
        public BID getBID(String str)
        {
            CODE code = CODE.BID_NOTHING;
            try
            {
                code = CODE.valueFor(str);
            }
            catch (Exception exception)
            {
                code = CODE.BID_NOTHING;
            }
            if (code != null)
            {
                switch (code)
                {
                    case BID_INIT:
                        return INIT;
                    case BID_ACCEPTED:
                        return ACCEPTED;
                    case BID_DECLINED:
                        return DECLINED;
                    case BID_WAITING:
                        return WAITING;
                    case BID_PROCESSING:
                        return PROCESSING;
                    case BID_COMPLETED:
                        return COMPLETED;
                    default:
                        return NOTHING;
                }
            }
            else
            {
                return NOTHING;
            }
        }

    }

    /**
     * Quote state coded "100" to "105" in declaration order.
     */
    public enum QUOTE
    {
        NEW(""),
        NOTHING("QUOTE_NOTHING"),
        INIT("QUOTE_INIT"),
        DECLINED("QUOTE_DECLINED"),
        WAITING("QUOTE_WAITING"),
        PROCESSING("QUOTE_PROCESSING"),
        COMPLETED("QUOTE_COMPLETED");

        private final String text;

        QUOTE(String text)
        {
            this.text = text;
        }

        @Override
        public String toString()
        {
            return text;
        }

        /**
         * PROCESSING returns "104". NEW and NOTHING both reach the else and share "100".
         */
        public String getCode()
        {
            if (text.equals(INIT.toString()))
                return CODE.QUOTE_INIT.toCode();
            else if (text.equals(DECLINED.toString()))
                return CODE.QUOTE_DECLINED.toCode();
            else if (text.equals(WAITING.toString()))
                return CODE.QUOTE_WAITING.toCode();
            else if (text.equals(PROCESSING.toString()))
                return CODE.QUOTE_PROCESSING.toCode();
            else if (text.equals(COMPLETED.toString()))
                return CODE.QUOTE_COMPLETED.toCode();
            else
                return CODE.QUOTE_NOTHING.toCode();
        }

        private enum CODE
        {
            QUOTE_NOTHING("100"),
            QUOTE_INIT("101"),
            QUOTE_DECLINED("102"),
            QUOTE_WAITING("103"),
            QUOTE_PROCESSING("104"),
            QUOTE_COMPLETED("105");

            private final String code;
            private static final Map<String, CODE> map = new HashMap<>();

            static
            {
                for (CODE codes : CODE.values())
                {
                    map.put(codes.code, codes);
                }
            }

            CODE(String code)
            {
                this.code = code;
            }

            @Override
            public String toString()
            {
                return code;
            }

            public String toCode()
            {
                return code;
            }

            public static CODE valueFor(String str)
            {
                return map.get(str);
            }
        }

        /**
         * "103" gives WAITING. "100", null and unknown strings give NOTHING, so NEW is never
         * returned.
         */
        public QUOTE getQuote(String str)
        {
            CODE code = CODE.QUOTE_NOTHING;
            try
            {
                code = CODE.valueFor(str);
            }
            catch (Exception exception)
            {
                code = CODE.QUOTE_NOTHING;
            }
            if (code != null)
            {
                switch (code)
                {
                    case QUOTE_INIT:
                        return INIT;
                    case QUOTE_DECLINED:
                        return DECLINED;
                    case QUOTE_WAITING:
                        return WAITING;
                    case QUOTE_PROCESSING:
                        return PROCESSING;
                    case QUOTE_COMPLETED:
                        return COMPLETED;
                    default:
                        return NOTHING;
                }
            }
            else
            {
                return NOTHING;
            }
        }

    }

    /**
     * Transaction state coded "400" to "407". ACCEPTED's text is "TRANS_ACCEPT" and its code
     * constant is TRANS_ACCEPT, both shorter than the constant name.
     */
    public enum TRANS
    {
        NEW(""),
        NOTHING("TRANS_NOTHING"),
        INIT("TRANS_INIT"),
        ACCEPTED("TRANS_ACCEPT"),
        DECLINED("TRANS_DECLINED"),
        WAITING("TRANS_WAITING"),
        PROCESSING("TRANS_PROCESSING"),
        CANCELLED("TRANS_CANCELLED"),
        COMPLETED("TRANS_COMPLETED");

        private final String text;

        TRANS(String text)
        {
            this.text = text;
        }

        @Override
        public String toString()
        {
            return text;
        }

        /**
         * CANCELLED is the last named branch and returns "407", while COMPLETED returns "406". NEW
         * and NOTHING return "400".
         */
        public String getCode()
        {
            if (text.equals(INIT.toString()))
                return CODE.TRANS_INIT.toCode();
            else if (text.equals(ACCEPTED.toString()))
                return CODE.TRANS_ACCEPT.toCode();
            else if (text.equals(DECLINED.toString()))
                return CODE.TRANS_DECLINED.toCode();
            else if (text.equals(WAITING.toString()))
                return CODE.TRANS_WAITING.toCode();
            else if (text.equals(PROCESSING.toString()))
                return CODE.TRANS_PROCESSING.toCode();
            else if (text.equals(COMPLETED.toString()))
                return CODE.TRANS_COMPLETED.toCode();
            else if (text.equals(CANCELLED.toString()))
                return CODE.TRANS_CANCELLED.toCode();
            else
                return CODE.TRANS_NOTHING.toCode();
        }

        /**
         * Declaration order differs from code order: PROCESSING is 402 and WAITING 403, and
         * CANCELLED on 407 sits above COMPLETED on 406.
         */
        private enum CODE
        {
            TRANS_NOTHING("400"),
            TRANS_INIT("401"),
            TRANS_ACCEPT("404"),
            TRANS_DECLINED("405"),
            TRANS_WAITING("403"),
            TRANS_PROCESSING("402"),
            TRANS_CANCELLED("407"),
            TRANS_COMPLETED("406");

            private final String code;
            private static final Map<String, CODE> map = new HashMap<>();

            static
            {
                for (CODE codes : CODE.values())
                {
                    map.put(codes.code, codes);
                }
            }

            CODE(String code)
            {
                this.code = code;
            }

            @Override
            public String toString()
            {
                return code + "";
            }

            public String toCode()
            {
                return code;
            }

            public static CODE valueFor(String str)
            {
                return map.get(str);
            }
        }

        /**
         * "404" gives ACCEPTED and "407" gives CANCELLED. "400", null and unknown strings give
         * NOTHING.
         */
        public TRANS getTRANS(String str)
        {
            CODE code = CODE.TRANS_NOTHING;
            try
            {
                code = CODE.valueFor(str);
            }
            catch (Exception exception)
            {
                code = CODE.TRANS_NOTHING;
            }
            if (code != null)
            {
                switch (code)
                {
                    case TRANS_INIT:
                        return INIT;
                    case TRANS_ACCEPT:
                        return ACCEPTED;
                    case TRANS_COMPLETED:
                        return COMPLETED;
                    case TRANS_DECLINED:
                        return DECLINED;
                    case TRANS_PROCESSING:
                        return PROCESSING;
                    case TRANS_WAITING:
                        return WAITING;
                    case TRANS_CANCELLED:
                        return CANCELLED;
                    default:
                        return NOTHING;
                }
            }
            else
            {
                return NOTHING;
            }
        }

    }

    /**
     * Payment choice coded "600" to "602". These numbers overlap VALIDATION's, so a stored code
     * has meaning only when read back through the enum that wrote it.
     */
    public enum PAYMENT_MODE
    {
        NEW(""),
        NOTHING("PAYMENT_MODE_NOTHING"),
        COD("PAYMENT_MODE_COD"),
        PAY_NOW("PAYMENT_MODE_PAY_NOW");

        private final String text;

        PAYMENT_MODE(String text)
        {
            this.text = text;
        }

        @Override
        public String toString()
        {
            return text;
        }

        /**
         * COD returns "601" and PAY_NOW "602". NEW and NOTHING both return "600".
         */
        public String getCode()
        {
            if (text.equals(COD.toString()))
                return CODE.PAYMENT_MODE_COD.toCode();
            else if (text.equals(PAY_NOW.toString()))
                return CODE.PAYMENT_MODE_PAY_NOW.toCode();
            else
                return CODE.PAYMENT_MODE_NOTHING.toCode();
        }

        private enum CODE
        {
            PAYMENT_MODE_NOTHING("600"),
            PAYMENT_MODE_COD("601"),
            PAYMENT_MODE_PAY_NOW("602");

            private final String code;
            private static final Map<String, CODE> map = new HashMap<>();

            static
            {
                for (CODE codes : CODE.values())
                {
                    map.put(codes.code, codes);
                }
            }

            CODE(String code)
            {
                this.code = code;
            }

            @Override
            public String toString()
            {
                return code;
            }

            public String toCode()
            {
                return code;
            }

            public static CODE valueFor(String str)
            {
                return map.get(str);
            }
        }

        /**
         * "601" gives COD and "602" gives PAY_NOW; "600", null and unknown values give NOTHING.
         */
        public PAYMENT_MODE getPaymentMode(String str)
        {
            CODE code = CODE.PAYMENT_MODE_NOTHING;
            try
            {
                code = CODE.valueFor(str);
            }
            catch (Exception exception)
            {
                code = CODE.PAYMENT_MODE_NOTHING;
            }
            if (code != null)
            {
                switch (code)
                {
                    case PAYMENT_MODE_PAY_NOW:
                        return PAY_NOW;
                    case PAYMENT_MODE_COD:
                        return COD;
                    default:
                        return NOTHING;
                }
            }
            else
            {
                return NOTHING;
            }
        }

    }


    /**
     * Account state whose text and code are the same strings, "0" to "2", so toString and getCode
     * return equal values for every constant. There is no NEW constant, and INACTIVE is the
     * fallback in both directions.
     */
    public enum PROFILE_STATUS
    {
        INACTIVE("0"),
        ACTIVE("1"),
        NEED_VERIFICATION("2");

        private final String text;

        PROFILE_STATUS(String text)
        {
            this.text = text;
        }

        @Override
        public String toString()
        {
            return text;
        }

        /**
         * INACTIVE has no branch of its own and reaches the else, which returns "0".
         */
        public String getCode()
        {
            if (text.equals(ACTIVE.toString()))
                return CODE.CODE_ACTIVE.toCode();
            else if (text.equals(NEED_VERIFICATION.toString()))
                return CODE.CODE_NEED_VERIFICATION.toCode();
            else
                return CODE.CODE_INACTIVE.toCode();
        }

        private enum CODE
        {
            CODE_INACTIVE("0"),
            CODE_ACTIVE("1"),
            CODE_NEED_VERIFICATION("2");

            private final String code;
            private static final Map<String, CODE> map = new HashMap<>();

            static
            {
                for (CODE codes : CODE.values())
                {
                    map.put(codes.code, codes);
                }
            }

            CODE(String code)
            {
                this.code = code;
            }

            @Override
            public String toString()
            {
                return code;
            }

            public String toCode()
            {
                return code;
            }

            public static CODE valueFor(String str)
            {
                return map.get(str);
            }
        }

        /**
         * Any input other than "1" or "2", including "0", null or "active", gives INACTIVE.
         */
        public PROFILE_STATUS getProfileStatus(String str)
        {
            CODE code = CODE.CODE_INACTIVE;
            try
            {
                code = CODE.valueFor(str);
            }
            catch (Exception exception)
            {
                code = CODE.CODE_INACTIVE;
            }
            if (code != null)
            {
                switch (code)
                {
                    case CODE_ACTIVE:
                        return ACTIVE;
                    case CODE_NEED_VERIFICATION:
                        return NEED_VERIFICATION;
                    default:
                        return INACTIVE;
                }
            }
            else
            {
                return INACTIVE;
            }
        }

    }

    /**
     * Question kind coded "0" to "4", where PLAYER_SELECTION is 4 and SCORE_VALUE 2, not their
     * declaration positions.
     */
    public enum QUESTION_TYPE
    {
        NEW(""),
        TEAM_SELECTION("TEAM_SELECTION"),
        PLAYER_SELECTION("PLAYER_SELECTION"),
        CUSTOMIZED("CUSTOMIZED"),
        SCORE_VALUE("SCORE_VALUE");

        private final String text;

        QUESTION_TYPE(String text)
        {
            this.text = text;
        }

        @Override
        public String toString()
        {
            return text;
        }

        /**
         * SCORE_VALUE is tested before CUSTOMIZED; the order has no effect while texts stay
         * distinct. CUSTOMIZED returns "3", and NEW returns "0".
         */
        public String getCode()
        {
            if (text.equals(TEAM_SELECTION.toString()))
                return CODE.CODE_TEAM_SELECTION.toCode();
            else if (text.equals(PLAYER_SELECTION.toString()))
                return CODE.CODE_PLAYER_SELECTION.toCode();
            else if (text.equals(SCORE_VALUE.toString()))
                return CODE.CODE_SCORE_VALUE.toCode();
            else if (text.equals(CUSTOMIZED.toString()))
                return CODE.CODE_CUSTOMIZED.toCode();
            else
                return CODE.CODE_NEW.toCode();
        }

        /**
         * TEAM_SELECTION 1, SCORE_VALUE 2, CUSTOMIZED 3 and PLAYER_SELECTION 4 are the values
         * stored and read back.
         */
        private enum CODE
        {
            CODE_NEW("0"),
            CODE_TEAM_SELECTION("1"),
            CODE_PLAYER_SELECTION("4"),
            CODE_CUSTOMIZED("3"),
            CODE_SCORE_VALUE("2");

            private final String code;
            private static final Map<String, CODE> map = new HashMap<>();

            static
            {
                for (CODE codes : CODE.values())
                {
                    map.put(codes.code, codes);
                }
            }

            CODE(String code)
            {
                this.code = code;
            }

            @Override
            public String toString()
            {
                return code;
            }

            public String toCode()
            {
                return code;
            }

            public static CODE valueFor(String str)
            {
                return map.get(str);
            }
        }

        /**
         * "4" gives PLAYER_SELECTION. "0", null and unknown codes give NEW, so NEW round-trips
         * through "0".
         */
        public QUESTION_TYPE getQuestionType(String str)
        {
            CODE code = CODE.CODE_NEW;
            try
            {
                code = CODE.valueFor(str);
            }
            catch (Exception exception)
            {
                code = CODE.CODE_NEW;
            }
            if (code != null)
            {
                switch (code)
                {
                    case CODE_TEAM_SELECTION:
                        return TEAM_SELECTION;
                    case CODE_SCORE_VALUE:
                        return SCORE_VALUE;
                    case CODE_PLAYER_SELECTION:
                        return PLAYER_SELECTION;
                    case CODE_CUSTOMIZED:
                        return CUSTOMIZED;
                    default:
                        return NEW;
                }
            }
            else
            {
                return NEW;
            }
        }

    }

    /**
     * General processing state that mixes account codes "0" to "4" with workflow codes "201" to
     * "206". The 20x codes overlap RIDE_STATUS and BID but live in a separate map.
     */
    public enum PROCESSING
    {
        NEW(""),
        ACTIVE("ACTIVE"),
        INACTIVE("INACTIVE"),
        VERIFIED("VERIFIED"),
        PROFILE_COMPLETED("PROFILE_COMPLETED"),
        PENDING("PENDING"),
        ACCEPTED("ACCEPTED"),
        CANCELLED("CANCELLED"),
        DECLINED("DECLINED"),
        COMPLETED("COMPLETED"),
        ONGOING("ONGOING");

        /**
         * Text label that getCode matches against each sibling's text.
         */
        private final String text;

        PROCESSING(String text)
        {
            this.text = text;
        }

        @Override
        public String toString()
        {
            return text;
        }

        /**
         * Matching is by text. NEW has empty text and falls through to "0".
         */
        public String getCode()
        {
            if (text.equals(ACTIVE.toString()))
                return CODE.CODE_ACTIVE.toCode();
            else if (text.equals(INACTIVE.toString()))
                return CODE.CODE_INACTIVE.toCode();
            else if (text.equals(PROFILE_COMPLETED.toString()))
                return CODE.CODE_PROFILE_COMPLETED.toCode();
            else if (text.equals(VERIFIED.toString()))
                return CODE.CODE_VERIFIED.toCode();
            else if (text.equals(PENDING.toString()))
                return CODE.CODE_PENDING.toCode();
            else if (text.equals(ACCEPTED.toString()))
                return CODE.CODE_ACCEPTED.toCode();
            else if (text.equals(CANCELLED.toString()))
                return CODE.CODE_CANCELLED.toCode();
            else if (text.equals(DECLINED.toString()))
                return CODE.CODE_DECLINED.toCode();
            else if (text.equals(COMPLETED.toString()))
                return CODE.CODE_COMPLETED.toCode();
            else if (text.equals(ONGOING.toString()))
                return CODE.CODE_ONGOING.toCode();
            else
                return CODE.PROCESSING_NOTHING.toCode();
        }

        /**
         * PROCESSING_NOTHING has no case in getProcessing, so it reaches default and returns NEW.
         */
        private enum CODE
        {
            PROCESSING_NOTHING("0"),
            CODE_ACTIVE("1"),
            CODE_INACTIVE("2"),
            CODE_VERIFIED("3"),
            CODE_PROFILE_COMPLETED("4"),
            CODE_PENDING("201"),
            CODE_ACCEPTED("202"),
            CODE_CANCELLED("203"),
            CODE_DECLINED("204"),
            CODE_COMPLETED("205"),
            CODE_ONGOING("206");

            private final String code;
            /**
             * Holds all eleven codes. Because "0" to "4" and "201" to "206" never collide, every
             * constant is reachable.
             */
            private static final Map<String, CODE> map = new HashMap<>();

            static
            {
                for (CODE codes : CODE.values())
                {
                    map.put(codes.code, codes);
                }
            }

            CODE(String code)
            {
                this.code = code;
            }

            @Override
            public String toString()
            {
                return code;
            }

            public String toCode()
            {
                return code;
            }

            public static CODE valueFor(String str)
            {
                return map.get(str);
            }
        }

        /**
         * Falls back to NEW because this enum has no NOTHING constant. "0", null and unknown codes
         * all give NEW, so NEW round-trips through "0"; "203", for instance, gives CANCELLED.
         */
        public PROCESSING getProcessing(String str)
        {
            CODE code = CODE.PROCESSING_NOTHING;
            try
            {
                code = CODE.valueFor(str);
            }
            catch (Exception exception)
            {
                code = CODE.PROCESSING_NOTHING;
            }
            // Null from a map miss skips the switch, which would otherwise throw, and yields NEW.
            if (code != null)
            {
                switch (code)
                {
                    case CODE_ACTIVE:
                        return ACTIVE;
                    case CODE_INACTIVE:
                        return INACTIVE;
                    case CODE_PROFILE_COMPLETED:
                        return PROFILE_COMPLETED;
                    case CODE_VERIFIED:
                        return VERIFIED;
                    case CODE_PENDING:
                        return PENDING;
                    case CODE_ACCEPTED:
                        return ACCEPTED;
                    case CODE_CANCELLED:
                        return CANCELLED;
                    case CODE_DECLINED:
                        return DECLINED;
                    case CODE_COMPLETED:
                        return COMPLETED;
                    case CODE_ONGOING:
                        return ONGOING;
                    default:
                        return NEW;
                }
            }
            else
            {
                return NEW;
            }
        }

    }

}
