/*
 * Answers whether the device has a second SIM slot by going through getInstance, getSimSlot and
 * getSimCard; the last reads the slot count from TelephonyManager.getPhoneCount once and keeps it
 * in a SimCard.
 */
package com.zz.common.utils.dualsim;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Tells whether the device has a second SIM slot.
 */
public class DualSimManager {
    private static final DualSimManager INSTANCE = new DualSimManager();

    public static DualSimManager getInstance() {
        return INSTANCE;
    }

    public SimSlot getSimSlot(Context context) {
        return new SimSlot();
    }

    /**
     * The device's SIM slots.
     */
    public static class SimSlot {
        public SimCard getSimCard(Context context) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return new SimCard(tm.getPhoneCount());
        }
    }

    /**
     * The SIM count of the device.
     */
    public static class SimCard {
        private final int phoneCount;

        SimCard(int phoneCount) {
            this.phoneCount = phoneCount;
        }

        public boolean hasSecondSim() {
            // Counts slots, not inserted cards: a dual-slot phone gives 2 and true even with one
            // card in, a single-slot phone gives 1 and false.
            return phoneCount >= 2;
        }
    }
}
