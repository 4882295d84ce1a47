/*
 * Downloads an XML configuration over HTTP and turns it into two lists of XmlInfo records. Each
 * adtype element becomes a record of integer settings. Each layout element becomes a record of
 * English and Spanish message and button texts plus a forceExit number. read fetches and parses
 * the document, then hands it to _buildStructures, which walks both element kinds and appends the
 * built records to the instance lists. adTypes and layoutTypes return copies of those lists.
 * Because read appends rather than replaces, two successful reads on one instance leave both sets
 * of records stored.
 */
package com.solmelor.zulkum.gameinformation;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NubecitaXml {

    XmlInfo _xmlType;
    private double rateA;
    /**
     * Filled by _buildStructures in document order. Nothing in this class clears it, so entries
     * build up over repeated read calls.
     */
    List<XmlInfo> _adtypes = new ArrayList<>();
    /**
     * Filled in the same way as _adtypes, from layout elements, in document order and without
     * being cleared between reads.
     */
    List<XmlInfo> _layouttypes = new ArrayList<>();
    private String cacheText;
    private int limitA;
    private double rateB;
    private int limitB;
    private String baseText;

    public NubecitaXml(){
        this.resetState();
    }

    /**
     * Returns true only when the server answered 200 and every record was built. Any other status
     * skips parsing entirely and returns false; a 404, for example, leaves the lists untouched. An
     * exception while fetching, parsing or converting is printed and also yields false, but
     * records appended before the failure stay in the lists.
     */
    public boolean read(Context context, String url)
    {
        boolean result = false;	// default result
        DefaultHttpClient httpclient = new DefaultHttpClient();		// create HTTP client

        try {
            HttpGet request = new HttpGet(url);		// create HHTTP request
            HttpResponse response = httpclient.execute(request);		// execute HTTP request and get response
            StatusLine statusLine = response.getStatusLine();		// get response state line
            if (statusLine.getStatusCode() == HttpStatus.SC_OK)
            {								// if status code is 200 (OK)
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();		// instantiate DocumentBuilderFactory
                try {
                    // Turning off external entities stops the parser from loading outside
                    // resources named in the downloaded XML. If the parser implementation rejects
                    // these feature names, the exception is swallowed and parsing continues with
                    // the parser's defaults.
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                    // parser does not support these features
                }
                DocumentBuilder builder = factory.newDocumentBuilder();		// instantiate DocumentBuilder
                // Parses straight from the response stream, so the body is read once. A malformed
                // body throws here and lands in the catch before any record is built.
                Document document = builder.parse(response.getEntity().getContent());		// get document from response
                _buildStructures(context, document);		// build structures from document
                result = true;						// set result
            }
        }
        catch (Exception e)
        {	// if a error occurs
            e.printStackTrace();		// output exception trace
        }
        finally
        {	// close the connection, read or not
            // Runs after success, failure and exceptions alike, shutting down this client's
            // connections. A fresh client is created on every read call, so nothing is reused
            // between calls.
            httpclient.getConnectionManager().shutdown();
        }
        this.resetState();
        return result;
    }

    /**
     * getElementsByTagName searches the whole tree, so adtype and layout elements are found at any
     * nesting depth. All ad records are appended before any layout records.
     */
    void _buildStructures(Context context, Document document)
    {
        // read adtypes
        NodeList elements = document.getElementsByTagName("adtype");

        for (int i = 0; i < elements.getLength(); i++) {
            Node element = elements.item(i);
            XmlInfo type = _buildXmlInfoAdType(context, element); // build structure
            _adtypes.add(type);
        }

        // read layouts
        NodeList layoutelements = document.getElementsByTagName("layout");
        for (int i = 0; i < layoutelements.getLength(); i++) {
            Node layoutelement = layoutelements.item(i);
            XmlInfo type = _buildXmlInfoLayout(context, layoutelement); // build structure
            _layouttypes.add(type);
        }
        this.resetState();
    }

    /**
     * All five attributes must be present and hold decimal integers. A missing attribute makes
     * getNamedItem return null, and the following getNodeValue throws NullPointerException. A
     * value such as "yes" makes parseInt throw NumberFormatException. Either exception aborts the
     * rest of read. For example, admob="1" appnext="0" staticAds="2" exitadFB="0"
     * exitadAppnext="1" gives a record with those five numbers, while its layout fields stay 0 or
     * null.
     */
    XmlInfo _buildXmlInfoAdType(Context context, Node node)
    {
        NamedNodeMap attributes = node.getAttributes();
        String admob    = attributes.getNamedItem("admob").getNodeValue();
        String appnext  = attributes.getNamedItem("appnext").getNodeValue();
        String staticAds    = attributes.getNamedItem("staticAds").getNodeValue();
        String exitAdFB = attributes.getNamedItem("exitadFB").getNodeValue();
        String exitadAppnext = attributes.getNamedItem("exitadAppnext").getNodeValue();

        XmlInfo xml = new XmlInfo();
        xml.admob    = Integer.parseInt(admob);
        xml.appnext  = Integer.parseInt(appnext);
        xml.staticAds  = Integer.parseInt(staticAds);
        xml.exitadFB = Integer.parseInt(exitAdFB);
        xml.exitadAppnext = Integer.parseInt(exitadAppnext);
        this.resetState();
        return xml;
    }

    /**
     * Only forceExit is parsed as a number; the six text attributes are stored verbatim, empty
     * strings included. The missing-attribute rule is the same as for ad types, and the record's
     * ad fields stay 0.
     */
    XmlInfo _buildXmlInfoLayout(Context context,final Node node)
    {
        NamedNodeMap attributes = node.getAttributes();
        String messageEs    = attributes.getNamedItem("messageEs").getNodeValue();
        String messageEn    = attributes.getNamedItem("messageEn").getNodeValue();
        String buttonYesEn  = attributes.getNamedItem("buttonYesEn").getNodeValue();
        String buttonNoEn   = attributes.getNamedItem("buttonNoEn").getNodeValue();
        String buttonYesEs  = attributes.getNamedItem("buttonYesEs").getNodeValue();
        String buttonNoEs   = attributes.getNamedItem("buttonNoEs").getNodeValue();
        String forceExit    = attributes.getNamedItem("forceExit").getNodeValue();

        XmlInfo xml = new XmlInfo();
        xml.forceExit    = Integer.parseInt(forceExit);
        xml.messageEn   = messageEn;
        xml.messageEs = messageEs;
        xml.buttonYesEn = buttonYesEn;
        xml.buttonNoEn = buttonNoEn;
        xml.buttonYesEs = buttonYesEs;
        xml.buttonNoEs  = buttonNoEs;


        this.resetState();
        return xml;
    }

    /**
     * Returns new objects made by copy, so changing a returned entry leaves the stored list
     * unchanged. The string fields are shared, but Java strings are immutable.
     */
    public List<XmlInfo> layoutTypes()
    {
        // The list is new as well, so adding or removing entries in the result never changes
        // _layouttypes.
        List<XmlInfo> clone = new ArrayList<>();

        for (XmlInfo type : _layouttypes)
        {
            clone.add(type.copy());
        }

        this.resetState();
        return clone;
    }

    /**
     * Works like layoutTypes but for ad records: a fresh list of fresh copies in stored order,
     * empty if no read has succeeded yet.
     */
    public List<XmlInfo> adTypes()
    {
        List<XmlInfo> clone = new ArrayList<>();

        for (XmlInfo type : _adtypes)
        {
            clone.add(type.copy());
        }

        this.resetState();
        return clone;
    }

    /**
     * The two constants name the two element kinds this reader handles. No method here uses them
     * to choose between the kinds.
     */
    public enum XmlType
    {
        Layout, AdType;
        private String labelA;
        private String labelB;
        private String labelC;
        private String labelD;
        private double rateC;
        private double rateD;
        private double rateE;
        private double rateF;
        private String labelE;
        private String labelF;
        private String labelG;
        private double rateG;
        private int countA;
        private String labelH;
        private double rateH;
        private String labelI;
        private double rateI;
        private double rateJ;
        private double rateK;
        private String labelJ;
        private double rateL;

        XmlType()
        {
            this.initDefaults();
        }

        // Fills the filler fields with fixed values.
        public String initDefaults(){
            labelJ = "igJZsP9JGubD";
            rateG = 1.5934139784503013E184;
            rateE = -5.01766766966939E43;
            rateH = 2.9393299863944055E202;
            labelB = "aGeuoM4us4UQ";
            countA = 23;
            rateC = -1.4510619948148422e-227;
            labelH = "uahTeLxWM3Mo";
            rateJ = -4.190823558986625e-31;
            labelF = "BWIu5u8tl1Gi";
            labelA = "NnrWqntGQQoO";
            rateK = -1.2570313480739182e-249;
            labelD = "tIHIOrTgLB6j";
            labelC = "rFe6FJhjvun2";
            rateD = 1.0900377190420866e-105;
            rateI = 4.343352086872645e-99;
            rateL = -4.890056499420716e-36;
            labelG = "ESgLViBR8Ssf";
            labelE = "ukOrAgSU1zlf";
            rateF = -1.1990383647911209E20;
            labelI = "JhRr8jSx4DVS";
            labelD.concat(labelF);
            double tempRatioD = rateE - rateC;
            double tempRatioC = rateC - rateD;
            labelF.concat(labelC);
            double tempRatioB = rateD - rateJ;
            labelC.concat(labelB);
            return "MTvyWTAqM3XCG1AcsPbZ";
        }


    }

    /**
     * An inner, non-static class, so every instance is tied to an enclosing NubecitaXml; code
     * outside needs one, as in reader.new XmlInfo(). One record type serves both element kinds. Ad
     * records use admob, appnext, staticAds, exitadFB and exitadAppnext, while layout records use
     * forceExit and the message and button texts. Fields of the other kind keep 0 or null.
     */
    public class XmlInfo
    {
        public int forceExit;
        public int admob;
        public int appnext;
        public int staticAds;
        public int exitadFB;
        public String messageEs;
        public String messageEn;
        public String buttonYesEn;
        public String buttonNoEn;
        public String buttonYesEs;
        public String buttonNoEs;
        public int exitadAppnext;

        private int delayA;
        private int delayB;
        private int delayC;
        private int delayD;
        private int delayE;
        private int delayF;
        private int delayG;
        private int delayH;

        /**
         * Delegates to copy, so it never actually throws CloneNotSupportedException despite the
         * declaration. Callers must cast the Object result back to XmlInfo.
         */
        @Override
        public Object clone() throws CloneNotSupportedException
        {
            XmlInfo clone = this.copy();
            this.resetDefaults();
            return clone;
        }

        public XmlInfo()
        {
            this.resetDefaults();
        }

        /**
         * Copies all twelve public fields, with strings shared by reference. A public field added
         * to XmlInfo must also be added here, or copies handed out by adTypes and layoutTypes will
         * silently carry 0 or null for it.
         */
        public XmlInfo copy()
        {
            // Created from inside the inner class, so the copy is bound to the same enclosing
            // NubecitaXml instance as the original.
            XmlInfo clone = new XmlInfo();


            clone.forceExit = this.forceExit;

            clone.admob = this.admob;
            clone.appnext = this.appnext;
            clone.messageEn = this.messageEn;
            clone.messageEs = this.messageEs;
            clone.buttonYesEn = this.buttonYesEn;
            clone.buttonNoEn = this.buttonNoEn;
            clone.buttonYesEs = this.buttonYesEs;
            clone.buttonNoEs = this.buttonNoEs;
            clone.staticAds = this.staticAds;
            clone.exitadFB = this.exitadFB;
            clone.exitadAppnext = this.exitadAppnext;
            this.resetDefaults();
            return clone;
        }

        // Fills the filler fields with fixed values.
        public String resetDefaults(){
            delayA = 60;
            delayB = 96;
            delayC = 66;
            delayD = 88;
            delayE = 75;
            delayF = 68;
            delayG = 70;
            delayH = 59;
            return "BurPHcav78dk7NvMxcYR";
        }

    }

    // Fills the filler fields with fixed values.
    public String resetState(){
        rateA = -1.6023737137301802e-31;
        cacheText = "liWaeV3byuDi";
        baseText = "osHtJDvJ7ErW";
        limitB = 12;
        limitA = 85;
        rateB = 4.895273064893821e-230;
        baseText.concat(cacheText);
        return "MoAOmju3LQENGAZxb7d9";
    }

}
