/*
 * Runnable posted with a delay that runs the real reward verification for its listener's ad state,
 * passing false.
 */
package com.norvabex.sspsdk.internal;

// 延迟执行真正的奖励验证
public final class EarlyVerifyTask implements Runnable {

    public final RewardVideoInteractionListener owner;

    public EarlyVerifyTask(RewardVideoInteractionListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.adState.verify(false);
    }
}
