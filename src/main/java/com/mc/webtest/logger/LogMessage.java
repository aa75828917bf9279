/*
 * One log entry: an slf4j level and its text. ILoggerAPI.postLogMessage takes it as a JSON body,
 * which is why it has a no-argument constructor and setters.
 */
package com.mc.webtest.logger;

import org.slf4j.event.Level;

/**
 * One message for a session's log, at a level.
 */
public class LogMessage {
	private Level level;
	private String message;

	public LogMessage() {
	}

	public LogMessage(Level level, String message) {
		this.level = level;
		this.message = message;
	}

	public Level getLevel() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
