package com.cn21.ecloud.activity.contactselect;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Filters contacts by a key, trying pinyin, then words, then phone. A contact is added at most
 * once, and results keep input order.
 */
public class ContactSearcher {
    private MatchEngine matcher;

    public ContactSearcher() {
        matcher = new FuzzyMatcher();
    }

    public List<ContactSnippet> searchContacts(String key, List<ContactSnippet> orginalLits) {
        // Lowercasing with Locale.US keeps matching independent of the device locale. A null key
        // throws here.
        key = key.toLowerCase(Locale.US);

        // prevent NullPointerException
        List<ContactSnippet> contacts =
                orginalLits != null ? new ArrayList<>(orginalLits) : new ArrayList<>();
        // The count comes from the private copy, so changes to the caller's list during the loop
        // do not affect it.
        int count = contacts.size();
        List<ContactSnippet> matched = new ArrayList<>();
        MatchResult result;

        for (int i = 0; i < count; ++i) {
            ContactSnippet snippet = contacts.get(i);

            // first, Match by pinyins
            result = matcher.match(key, snippet.getPinyins());
            if (result.isMatch()) {
                // match success then continue loop
                matched.add(snippet);
                continue;
            }

            // second, try match by Chinese words
            result = matcher.match(key, snippet.getWords());
            if (result.isMatch()) {
                // match success then continue loop
                matched.add(snippet);
                continue;
            }

            // third, try match by phone number
            if (snippet.getPhone().contains(key)) {
                // match success then continue loop
                matched.add(snippet);
            }
        }

        return matched;
    }
}
