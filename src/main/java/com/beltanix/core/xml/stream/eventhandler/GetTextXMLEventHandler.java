package com.beltanix.core.xml.stream.eventhandler;

import java.util.List;

import javax.xml.stream.events.Characters;
import javax.xml.stream.events.StartElement;

/**
 * Gets the text of an {@link javax.xml.stream.events.Characters} (or null if
 * none is found).
 */
public class GetTextXMLEventHandler extends ResultXMLEventHandler<String> {

    private String data;

    @Override
    protected void startMatch() {
        // Reset for each match so a match without text yields null instead of the previous match's
        // text.
        data = null;
    }

    @Override
    protected String getResult() {
        return data;
    }

    @Override
    protected void handle(Characters characters, List<StartElement> parentStartElements) {
        // Each Characters event overwrites the previous one, so only the last one in the match is
        // kept.
        this.data = characters.getData();
    }

}
