/*
 * Parses an XML stream into HardAPInfo records, one for each element named aplist found anywhere
 * under the root. A child element whose name matches a known field sets that field from its text.
 * Unknown names are ignored, and the password is masked in the log. When there are no aplist
 * elements the result is an empty list.
 */
package com.galtedex.barcode.tools;

import android.util.Log;

import com.galtedex.barcode.model.HardAPInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class QrXMLParser {

    private static final String TAG = "XMLParser";

    public static List<HardAPInfo> parseWifiApInfo(InputStream istream) throws Exception {
        List<HardAPInfo> wifiApInfoList = new ArrayList<HardAPInfo>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // 禁止DOCTYPE，防止外部实体注入；解析器不支持时忽略
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        DocumentBuilder builder = factory.newDocumentBuilder();
        // Parse and I/O errors propagate to the caller through the declared Exception.
        Document doc = builder.parse(istream);
        Element rootElement = doc.getDocumentElement();
        NodeList items = rootElement.getElementsByTagName("aplist");
        if (items == null) {
            return null;
        }
        int itemsLen = items.getLength();
        for (int i = 0; i < itemsLen; i++) {
            // Every aplist yields a record, even if none of its children set a field.
            HardAPInfo hardApInfo = new HardAPInfo();
            Node item = items.item(i);
            NodeList properties = item.getChildNodes();
            int propertiesLen = properties.getLength();
            for (int j = 0; j < propertiesLen; j++) {
                Node property = properties.item(j);
                String nodeName = property.getNodeName();
                // Skips empty elements and whitespace text nodes, neither of which has a first
                // child.
                if (property.getFirstChild() == null) {
                    continue;
                }
                // Only the first child's value is read. Text split by a comment or a nested
                // element is therefore cut short.
                String value = property.getFirstChild().getNodeValue();
                Log.i(TAG, "[hardApInfo] " + nodeName + " = " + ("wifipasswd".equals(nodeName) ? "******" : value));
                if ("wifienable".equals(nodeName)) {
                    // Integer.parseInt throws NumberFormatException on non-numeric text, which
                    // aborts the whole parse. A repeated tag calls its setter again, in document
                    // order.
                    hardApInfo.setWifienable(Integer.parseInt(value));
                } else if ("wifissid".equals(nodeName)) {
                    hardApInfo.setWifissid(value);
                } else if ("wifisecurity".equals(nodeName)) {
                    hardApInfo.setWifisecurity(Integer.parseInt(value));
                } else if ("wifipasswd".equals(nodeName)) {
                    hardApInfo.setWifipasswd(value);
                } else if ("wififrequency".equals(nodeName)) {
                    hardApInfo.setWififrequency(Integer.parseInt(value));
                } else if ("mode".equals(nodeName)) {
                    hardApInfo.setMode(value);
                } else if ("channel".equals(nodeName)) {
                    hardApInfo.setChannel(Integer.parseInt(value));
                }
            }
            wifiApInfoList.add(hardApInfo);
        }
        return wifiApInfoList;
    }

}
