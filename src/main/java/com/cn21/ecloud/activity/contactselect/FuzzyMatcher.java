/*
 * Decides whether a query matches a sequence of target words, such as the parts of a name, by
 * consuming the query letter by letter against leading letters of consecutive words. Matching may
 * start at any word, but once started it may not skip a word; at a dead end it retries from the
 * word after the first matched one. For each matched word, the MatchResult records its index and
 * how many leading letters matched.
 */
package com.cn21.ecloud.activity.contactselect;

import com.cn21.ecloud.activity.contactselect.MatchResult.Match;

import java.util.ArrayList;
import java.util.List;

public class FuzzyMatcher implements MatchEngine {
    @Override
    public MatchResult match(String source, String[] targets) {
        MatchResult result = new MatchResult();
        List<Match> matches = new ArrayList<MatchResult.Match>();
        int sourceLen = source.length();
        int wordNum = targets.length;
        int firstWord = -1;
        int offset = 0;
        int i = 0;
        // index of the word matched last, -1 if none
        int sourceIndex = -1;

        int word = 0;
        while (i < sourceLen && word < wordNum) {
            // Offset goes back to 0 on every word change, so only a word's leading letters can
            // match: "zs" against {"zhang", "san"} gives Match {index 0, end 1} and {index 1, end
            // 1}.
            if (offset < targets[word].length() && source.charAt(i) == targets[word].charAt(offset)){
                if (firstWord == -1)
                    firstWord = word;
                if (sourceIndex == word) {
                    matches.get(matches.size() - 1).setEnd(offset+1);
                } else {
                    Match m = new Match();
                    m.setIndex(word);
                    m.setEnd(offset+1);
                    matches.add(m);
                }
                i++;
                offset++;
                sourceIndex = word;
                continue;
            }
            // Nothing has matched and the last word has failed, so no later starting word remains
            // and the loop ends without a match.
            if (word == wordNum - 1 && sourceIndex == -1) {
                break;
            }
            word++;
            // Running out of words or skipping one after matching began discards the attempt and
            // restarts from the word after the first matched one.
            if (sourceIndex > -1 && (word == wordNum || word - sourceIndex > 1)) {
                if (firstWord >= wordNum - 1) {
                    break;
                }
                word = firstWord+1;
                firstWord = -1;
                matches.clear();
                offset = 0;
                i = 0;
                sourceIndex = -1;
            } else {
                offset = 0;
            }
        }

        // Success means every query letter was consumed, so an empty query matches with no Match
        // entries, while "zn" against {"zhang", "san"} fails.
        if (i == sourceLen) {
            result.setMatch(true);
            result.setMatches( matches.toArray(new Match[matches.size()]));
        }
        return result;
    }
}
