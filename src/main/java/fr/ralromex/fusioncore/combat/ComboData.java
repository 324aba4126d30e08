/*
 * Tracks one player's hit streak as a count, the time of the latest hit, and three flags for the
 * 10, 25 and 50 thresholds. incrementCombo raises the count and stamps the time. Each
 * justReachedMilestone method reports its threshold once per streak, and only resetCombo re-arms
 * it.
 */
package fr.ralromex.fusioncore.combat;

public class ComboData {
    
    private int comboCount = 0;
    private long lastHitTime = 0;
    private boolean milestone10Reached = false;
    private boolean milestone25Reached = false;
    private boolean milestone50Reached = false;
    
    public int getComboCount() {
        return comboCount;
    }
    
    public long getLastHitTime() {
        return lastHitTime;
    }
    
    public int incrementCombo() {
        comboCount++;
        lastHitTime = System.currentTimeMillis();
        return comboCount;
    }
    
    public void resetCombo() {
        comboCount = 0;
        lastHitTime = 0;
        milestone10Reached = false;
        milestone25Reached = false;
        milestone50Reached = false;
    }
    
    public boolean hasTimedOut(int timeoutSeconds) {
        // A zero timestamp means no hit has been recorded since creation or reset, so there is
        // nothing to expire.
        if (lastHitTime == 0) {
            return false;
        }
        
        long currentTime = System.currentTimeMillis();
        // Integer division truncates, so 2999 ms counts as 2 seconds and a 3-second timeout ends
        // the streak only at 3000 ms.
        long elapsedSeconds = (currentTime - lastHitTime) / 1000;
        
        return elapsedSeconds >= timeoutSeconds;
    }
    
    public boolean justReachedMilestone10() {
        // Call this after incrementCombo; the flag stays set while the count keeps climbing, so a
        // streak reports the event once.
        if (comboCount >= 10 && !milestone10Reached) {
            milestone10Reached = true;
            return true;
        }
        return false;
    }
    
    
    public boolean justReachedMilestone25() {
        if (comboCount >= 25 && !milestone25Reached) {
            milestone25Reached = true;
            return true;
        }
        return false;
    }
    
    
    public boolean justReachedMilestone50() {
        if (comboCount >= 50 && !milestone50Reached) {
            milestone50Reached = true;
            return true;
        }
        return false;
    }
    
    
    public boolean hasMilestone10() {
        return milestone10Reached;
    }
    
    
    public boolean hasMilestone25() {
        return milestone25Reached;
    }
    
    
    public boolean hasMilestone50() {
        return milestone50Reached;
    }
}
