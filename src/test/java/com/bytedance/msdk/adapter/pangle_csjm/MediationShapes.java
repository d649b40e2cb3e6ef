package com.bytedance.msdk.adapter.pangle_csjm;

import java.util.ArrayList;
import java.util.List;

/**
 * Test fixtures (not tests): objects shaped as a GroMore ad holds its auction data, each the way
 * one stage of the adapter's price reading looks for it.
 */
public class MediationShapes {

    /** Stage A: a bytedance object with the slot id and a field named as a price (text). */
    public static class NamedEcpm {
        String slotId;
        String ecpm;

        public NamedEcpm(String slotId, String ecpm) {
            this.slotId = slotId;
            this.ecpm = ecpm;
        }
    }

    /** Stage B: a Comparable mediation record with the slot id and an unnamed double. */
    public static class Record implements Comparable<Record> {
        String rit;
        double v;

        public Record(String rit, double v) {
            this.rit = rit;
            this.v = v;
        }

        @Override
        public int compareTo(Record o) {
            return Double.compare(v, o.v);
        }
    }

    /** The mediation object that holds a record. */
    public static class Link {
        Record record;

        public Link(Record record) {
            this.record = record;
        }
    }

    /** Stage C: a bidder entry (a double, no slot id) inside a list of a list element. */
    public static class Bidder {
        double bid;

        public Bidder(double bid) {
            this.bid = bid;
        }
    }

    public static class Holder {
        List<Object> bidders = new ArrayList<>();
    }

    /** The ad object: whichever shape it is given. */
    public static class Ad {
        Object info;
        List<Object> holders = new ArrayList<>();

        public Ad(Object info) {
            this.info = info;
        }

        public static Ad withBidders(double... bids) {
            Ad ad = new Ad(null);
            Holder holder = new Holder();
            for (double b : bids) {
                holder.bidders.add(new Bidder(b));
            }
            ad.holders.add(holder);
            return ad;
        }
    }
}
