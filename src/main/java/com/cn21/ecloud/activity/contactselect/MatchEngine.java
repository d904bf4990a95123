package com.cn21.ecloud.activity.contactselect;

/**
 * Matches a search key against the words (or pinyins) of one contact.
 */
public interface MatchEngine {
    MatchResult match(String source, String[] targets);
}
