/*
 * Serializable record for one offer, filled through protected setters within the package and read
 * by the adapters, click listeners, handlers and receiver. Two offers are equal when their ids
 * match, and sorting places installed offers after the rest. The list code compares status text
 * such as "INSTALLED", "DOWNLOADED" or "NOT_INSTALLED" without regard to case.
 */
package jyad.qhog.qshw.offers;

import java.io.Serializable;

public class Offer implements Serializable, Comparable {
	private String name = null;
	private String downloadUrl = null;
	private String iconUrl = null;
	private String status = null;
	private String extraInfo = null;
	/**
	 * OfferMessageHandler parses this text as an int when granting points, so it must hold
	 * whole-number digits.
	 */
	private String score = null;
	/**
	 * Starts as "" rather than null, so equals works on an offer whose id was never set.
	 */
	private String id = "";
	private String description = null;
	private String packageName = null;
	/**
	 * Kept as text. InstallClickListener parses it as an int.
	 */
	private String requiredSeconds;
	private String category;
	private String waitTime;
	private String showNum;
	private String showTime;
	private String rewardText;
	private int signInNum;
	private int signedInNum;
	/**
	 * A value of 1 takes its own path in DownloadClickListener, and DialogUtil.setActionLabel
	 * picks the button label from this field.
	 */
	private int type;
	private String helpText;
	/**
	 * Shown in the score area of the sign-in list instead of the score.
	 */
	private String badgeText;
	private String subtitle;
	/**
	 * Shown as a toast once a download starts; a default text replaces it when it is empty.
	 */
	private String hint;
	/**
	 * Milliseconds passed to Calendar.setTimeInMillis. The value is 0 until set, which reads as 1
	 * January 1970.
	 */
	private long lastSignTime;

	public String getHelpText() {
		return helpText;
	}

	public void setType(final int type) {
		this.type = type;
	}

	public void setLastSignTime(long lastSignTime) {
		this.lastSignTime = lastSignTime;
	}

	public void setHelpText(final String helpText) {
		this.helpText = helpText;
	}

	public int getType() {
		return type;
	}

	public void setSignedInNum(final int signedInNum) {
		this.signedInNum = signedInNum;
	}

	public void setHint(final String hint) {
		this.hint = hint;
	}

	public String getHint() {
		return hint;
	}

	public void setSignInNum(final int signInNum) {
		this.signInNum = signInNum;
	}

	public void setSubtitle(final String subtitle) {
		this.subtitle = subtitle;
	}

	@Override
	public int compareTo(final Object offer) {
		// Passing anything that is not an Offer throws ClassCastException.
		return compareInstallState((Offer) offer);
	}

	// installed offers sort after the others
	public int compareInstallState(final Offer offer) {
		// Only being installed counts. When that differs, an installed offer counts as greater
		// and any other offer as less.
		if ("INSTALLED".equalsIgnoreCase(status) == "INSTALLED".equalsIgnoreCase(offer.status))
			return 0;
		// If this offer is "installed" (in any case) and the other is "DOWNLOADED", the result is
		// 1. A null status never equals "INSTALLED", so it counts as not installed.
		if ("INSTALLED".equalsIgnoreCase(status))
			return 1;
		return -1;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setBadgeText(final String badgeText) {
		this.badgeText = badgeText;
	}

	public long getLastSignTime() {
		return lastSignTime;
	}
	
	protected void setWaitTime(final String waitTime) {
		this.waitTime = waitTime;
	}

	/**
	 * Equality rests on id alone, so two objects with the same id but different other fields are
	 * equal, and list methods such as contains and indexOf match by id.
	 */
	public boolean equals(final Object object) {
		if (object == null)
			return false;
		if (this == object)
			return true;
		if ((object instanceof Offer)) {
			Offer offer = (Offer) object;
			if (id.equals(offer.id)) {
				return true;
			}
		}
		return false;
	}

	public int getSignedInNum() {
		return signedInNum;
	}

	protected void setShowNum(final String showNum) {
		this.showNum = showNum;
	}

	public int getSignInNum() {
		return signInNum;
	}

	protected void setShowTime(final String showTime) {
		this.showTime = showTime;
	}

	public String getBadgeText() {
		return badgeText;
	}

	protected void setName(final String name) {
		this.name = name;
	}

	protected String getWaitTime() {
		return waitTime;
	}

	protected void setDownloadUrl(final String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	protected String getRewardText() {
		return rewardText;
	}

	protected void setIconUrl(final String iconUrl) {
		this.iconUrl = iconUrl;
	}

	protected String getShowNum() {
		return showNum;
	}

	protected void setStatus(final String status) {
		this.status = status;
	}

	protected String getShowTime() {
		return showTime;
	}

	protected void setExtraInfo(final String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getName() {
		return name;
	}

	protected void setScore(final String score) {
		this.score = score;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	protected void setId(final String id) {
		this.id = id;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	protected void setDescription(final String description) {
		this.description = description;
	}

	public String getStatus() {
		return status;
	}

	protected void setPackageName(final String packageName) {
		this.packageName = packageName;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	protected void setCategory(final String category) {
		this.category = category;
	}

	public String getScore() {
		return score;
	}

	protected void setRequiredSeconds(final String requiredSeconds) {
		this.requiredSeconds = requiredSeconds;
	}

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getCategory() {
		return category;
	}

	public String getRequiredSeconds() {
		return requiredSeconds;
	}
}
