package com.velsanor.athleteanalyzer.model.storage;

/**
 * Base of the stored entries that expire: keeps the time the entry was made (stored with it in
 * the JSON file). Entries expire after ten minutes unless a subclass says otherwise.
 */
abstract class TimedCache {

    public long created = System.currentTimeMillis();

    /**
     * How long the entry stays fresh, in milliseconds.
     */
    protected long maxAge() {
        return 10 * 60 * 1000;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - created > maxAge();
    }
}
