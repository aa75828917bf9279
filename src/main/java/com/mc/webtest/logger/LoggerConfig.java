package com.mc.webtest.logger;

import org.slf4j.event.Level;

/**
 * The level a session logs at: messages below it are dropped.
 */
public class LoggerConfig {
	private Level level;

	public LoggerConfig() {
	}

	public LoggerConfig(Level level) {
		this.level = level;
	}

	public Level getLevel() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}
}
