package no.privotra.festival.bl.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Small DOM helpers for reading KML. Tags are matched by their name as written, at any depth.
 */
public class XmlHelper {

    public static Document openDocument(InputStream stream) throws IOException, SAXException, ParserConfigurationException {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
    }

    /**
     * Every element below node with this tag, in document order.
     */
    public static List<Element> getElements(Node node, String tag) {
        NodeList nodes = node instanceof Document
                ? ((Document) node).getElementsByTagName(tag)
                : ((Element) node).getElementsByTagName(tag);
        List<Element> elements = new ArrayList<>(nodes.getLength());
        for (int i = 0; i < nodes.getLength(); i++) {
            elements.add((Element) nodes.item(i));
        }
        return elements;
    }

    /**
     * The first element below element with this tag, or null.
     */
    public static Element getSingleElement(Element element, String tag) {
        NodeList nodes = element.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : (Element) nodes.item(0);
    }

    /**
     * The trimmed text of the first element with this tag, or null when there is none.
     */
    public static String getString(Element element, String tag) {
        Element child = getSingleElement(element, tag);
        return child == null ? null : child.getTextContent().trim();
    }

    public static Float getFloat(Element element, String tag) {
        String value = getString(element, tag);
        return value == null ? null : Float.valueOf(value);
    }
}
