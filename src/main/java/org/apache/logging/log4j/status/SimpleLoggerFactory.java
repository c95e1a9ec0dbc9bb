/*
 * Builds SimpleLogger instances that write status output to a given PrintStream; createLogger
 * reads the StatusLogger properties file on each call and passes it on to the logger.
 */
package org.apache.logging.log4j.status;

import java.io.PrintStream;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.message.MessageFactory;
import org.apache.logging.log4j.simple.SimpleLogger;
import org.apache.logging.log4j.util.PropertiesUtil;
import org.apache.logging.log4j.util.Strings;

/**
 * Creates PrintStream SimpleLoggers for the StatusLogger
 * 
 * <em>
 * Consider this class private.
 * </em>
 */
/* package private */ final class SimpleLoggerFactory {

    /**
     * Shared instance returned by getInstance; the public constructor still allows separate
     * instances.
     */
    public static final SimpleLoggerFactory INSTANCE = new SimpleLoggerFactory();

    public static SimpleLoggerFactory getInstance() {
        return INSTANCE;
    }

    public SimpleLoggerFactory() {
    }

    public SimpleLogger createLogger(final String name, final Level defaultLevel, final MessageFactory messageFactory,
            final PrintStream stream) {
        final PropertiesUtil props = new PropertiesUtil("log4j2.StatusLogger.properties");
        final String dateFormat = props.getStringProperty("log4j2.StatusLogger.DateFormat");
        // Date and time output is on only when log4j2.StatusLogger.DateFormat has a non-blank
        // value; for example, a missing or whitespace-only property turns it off.
        final boolean showDateTime = Strings.isNotBlank(dateFormat);

        return new SimpleLogger(name, defaultLevel, false, true, showDateTime, false, dateFormat, messageFactory, props,
                stream);
    }

}
