package com.EVTALIA.PushMessage;

/**
 * 推送消息数据;
 */
public class GetMessage {
	/**
	 * One shared instance per process; setStr replaces the previously held string.
	 */
	private static final GetMessage instance = new GetMessage();
	private String data;

	public static GetMessage getIns() {
		return instance;
	}

	public void setStr(String data) {
		this.data = data;
	}
}
