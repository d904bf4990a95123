/*
 * Holds what a MatchEngine returns: a flag for a full match and, for each matched target word, a
 * Match with the word's index and the exclusive end of its matched prefix.
 */
package com.cn21.ecloud.activity.contactselect;

import java.util.Arrays;

public class MatchResult {
    private boolean match;
    /**
     * Stays null unless setMatches is called, as with a FuzzyMatcher miss; toString then prints
     * "null" for it.
     */
    private Match[] matches;

    /**
     * @param matches the matches to set
     */
    public void setMatches(Match[] matches) {
        this.matches = matches;
    }

    /**
     * @return the match
     */
    public boolean isMatch() {
        return match;
    }

    /**
     * @param match the match to set
     */
    public void setMatch(boolean match) {
        this.match = match;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MatchResult [match=");
        builder.append(match);
        builder.append(", matches=");
        builder.append(Arrays.toString(matches));
        builder.append("]");
        return builder.toString();
    }

    public static class Match{
        private int index;
        /**
         * Exclusive end offset within the word: matching "zh" at the start of "zhang" leaves end
         * at 2.
         */
        private int end;

        /**
         * @param index the index to set
         */
        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * @param end the end to set
         */
        public void setEnd(int end) {
            this.end = end;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("Match [index=");
            builder.append(index);
            builder.append(", end=");
            builder.append(end);
            builder.append("]");
            return builder.toString();
        }
    }
}
