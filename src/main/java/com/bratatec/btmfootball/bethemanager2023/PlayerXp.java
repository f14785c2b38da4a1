/*
 * Holds one player's training record as int fields filled by the constructor. The nine experience
 * counters can later be raised or lowered by the add methods and replaced by the set methods.
 * Nothing here clamps them or applies the 0 and 1000 thresholds; callers must do that. Several
 * getters are aliases: each counter can be read under its field name, a short name and a
 * positional name, and six of them also under an attribute name.
 */
package com.bratatec.btmfootball.bethemanager2023;

/**
 * Training experience of one player (table player_xp): the focus and intensity of his training
 * and the experience collected towards the next point of each of the nine attributes (500 at
 * the start; 1000 raises the attribute, 0 lowers it).
 */
public class PlayerXp {

    private int playerId;
    private int focusTraining;
    private int trainingIntensity;
    private int handlingXp;
    private int concentrationXp;
    private int aerialXp;
    private int defenceXp;
    private int passingXp;
    private int attackingXp;
    private int skillXp;
    private int physicalXp;
    private int paceXp;

    public PlayerXp(int playerId, int focusTraining, int trainingIntensity, int handlingXp, int concentrationXp, int aerialXp, int defenceXp, int passingXp, int attackingXp, int skillXp, int physicalXp, int paceXp) {
        this.playerId = playerId;
        this.focusTraining = focusTraining;
        this.trainingIntensity = trainingIntensity;
        this.handlingXp = handlingXp;
        this.concentrationXp = concentrationXp;
        this.aerialXp = aerialXp;
        this.defenceXp = defenceXp;
        this.passingXp = passingXp;
        this.attackingXp = attackingXp;
        this.skillXp = skillXp;
        this.physicalXp = physicalXp;
        this.paceXp = paceXp;
    }

    public int getPlayerId() {
        return playerId;
    }

    public int getFocusTraining() {
        return focusTraining;
    }

    public int getTrainingIntensity() {
        return trainingIntensity;
    }

    /**
     * Returns focusTraining, the same value as getFocusTraining. trainingIntensity is read only
     * through getTrainingIntensity.
     */
    public int getIntensity() {
        return focusTraining;
    }

    public int getHandlingXp() {
        return handlingXp;
    }

    public int getHandling() {
        return handlingXp;
    }

    public int getConcentrationXp() {
        return concentrationXp;
    }

    public int getConcentration() {
        return concentrationXp;
    }

    public int getAerialXp() {
        return aerialXp;
    }

    public int getAerial() {
        return aerialXp;
    }

    public int getDefenceXp() {
        return defenceXp;
    }

    public int getDefence() {
        return defenceXp;
    }

    public int getPassingXp() {
        return passingXp;
    }

    public int getPassing() {
        return passingXp;
    }

    public int getAttackingXp() {
        return attackingXp;
    }

    public int getAttacking() {
        return attackingXp;
    }

    public int getSkillXp() {
        return skillXp;
    }

    public int getSkill() {
        return skillXp;
    }

    public int getPhysicalXp() {
        return physicalXp;
    }

    public int getPhysical() {
        return physicalXp;
    }

    public int getPaceXp() {
        return paceXp;
    }

    public int getPace() {
        return paceXp;
    }

    /**
     * Positional aliases: the three basic names cover the first three counters in declaration
     * order, and First to Sixth skill cover the remaining six.
     */
    public int getFirstBasicSkillXp() {
        return handlingXp;
    }

    public int getSecondBasicSkillXp() {
        return concentrationXp;
    }

    public int getThirdBasicSkillXp() {
        return aerialXp;
    }

    public int getFirstSkillXp() {
        return defenceXp;
    }

    public int getSecondSkillXp() {
        return passingXp;
    }

    public int getThirdSkillXp() {
        return attackingXp;
    }

    public int getFourthSkillXp() {
        return skillXp;
    }

    public int getFifthSkillXp() {
        return physicalXp;
    }

    public int getSixthSkillXp() {
        return paceXp;
    }

    /**
     * Attribute-named readers pair with the add methods of the same name. For example, getDivingXp
     * and addDivingXp both use handlingXp, and getShootingXp and addShootingXp both use passingXp.
     */
    public int getDivingXp() {
        return handlingXp;
    }

    public int getPositioningXp() {
        return aerialXp;
    }

    public int getShootingXp() {
        return passingXp;
    }

    public int getDribblingXp() {
        return skillXp;
    }

    public int getDefendingXp() {
        return physicalXp;
    }

    public int getPhysiqueXp() {
        return paceXp;
    }

    /**
     * The add methods name the nine counters in declaration order as diving, handling,
     * positioning, pace, shooting, passing, dribbling, defending and physique. So addHandlingXp
     * changes concentrationXp and addPaceXp changes defenceXp. With handlingXp at 995,
     * addDivingXp(10) leaves it at 1005, since nothing caps it.
     */
    public void addDivingXp(int xp) {
        this.handlingXp += xp;
    }

    public void addHandlingXp(int xp) {
        this.concentrationXp += xp;
    }

    public void addPositioningXp(int xp) {
        this.aerialXp += xp;
    }

    public void addPaceXp(int xp) {
        this.defenceXp += xp;
    }

    public void addShootingXp(int xp) {
        this.passingXp += xp;
    }

    public void addPassingXp(int xp) {
        this.attackingXp += xp;
    }

    public void addDribblingXp(int xp) {
        this.skillXp += xp;
    }

    public void addDefendingXp(int xp) {
        this.physicalXp += xp;
    }

    public void addPhysiqueXp(int xp) {
        this.paceXp += xp;
    }

    /**
     * Setters exist only for the last six counters, under the same names as the add methods; for
     * example, setPaceXp replaces defenceXp. The first three counters can only be changed by
     * adding to them.
     */
    public void setPaceXp(int xp) {
        this.defenceXp = xp;
    }

    public void setShootingXp(int xp) {
        this.passingXp = xp;
    }

    public void setPassingXp(int xp) {
        this.attackingXp = xp;
    }

    public void setDribblingXp(int xp) {
        this.skillXp = xp;
    }

    public void setDefendingXp(int xp) {
        this.physicalXp = xp;
    }

    public void setPhysiqueXp(int xp) {
        this.paceXp = xp;
    }


}
