/*
 * Backs up or restores a fixed set of default preferences as an XML file, running one of the two
 * on this thread and reporting the outcome to the handler. The mode given to the constructor picks
 * the direction in run. exportSettings reads twelve preferences and writes them as attr elements
 * under DATA_DIR, and importSettings reads attr elements from that same file and writes them back
 * through PreferenceHelper. Each method returns an int result code instead of throwing, and run
 * sends that code as the handler message's what value.
 */
package com.lanravex.android.droidpl2.loader;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import java.io.File;
import java.io.FileWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 설정값을 백업 한다.
 */
public class SettingsBackupThread extends Thread {
    
    private static final String TAG = SettingsBackupThread.class.getSimpleName();
	
	private Context context;
	private Handler handler;

	/**
	 * 980 selects export and 981 selects import in run; any other value sends result 0.
	 */
	private int mode;
	
	public SettingsBackupThread(Context context, Handler handler, int command) {
		this.context = context;
		this.handler = handler;
        this.mode = command;
	}
	
	/**
	 * Builds the whole document in memory and opens the file only at the end, so a failure while
	 * reading preferences leaves any earlier backup untouched.
	 */
	public int exportSettings() {
	    int result = 0;
	    
	    try {
	        
	        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.newDocument();
            // The root element is setting; importSettings only looks for attr elements below
            // whatever the root is.
            Element root = doc.createElement("setting");
            doc.appendChild(root);
            
            // Each attr element carries the preference key, a type of boolean or string that tells
            // importSettings how to parse the text, and the current value as text.
            Element element = doc.createElement("attr");
            element.setAttribute( "key", "setting_service_enable");
            element.setAttribute("type", "boolean");
            // The second getBoolean argument is what gets written when the preference has never
            // been set, so an unset value exports as true here.
            element.appendChild(doc.createTextNode(String.valueOf(PreferenceHelper.getDefaultPreferences(context).getBoolean("setting_service_enable", true ))));

            Element element2 = doc.createElement("attr");
            element2.setAttribute( "key", "setting_service_icon_enable");
            element2.setAttribute("type", "boolean");
            element2.appendChild(doc.createTextNode(String.valueOf(PreferenceHelper.getDefaultPreferences(context).getBoolean("setting_service_icon_enable", true ))));
            
            Element element3 = doc.createElement("attr");
            element3.setAttribute( "key", "setting_password_stealthmode");
            element3.setAttribute("type", "boolean");
            // This key and the next two are the only booleans that default to false.
            element3.appendChild(doc.createTextNode(String.valueOf(PreferenceHelper.getDefaultPreferences(context).getBoolean("setting_password_stealthmode", false ))));

            Element element4 = doc.createElement("attr");
            element4.setAttribute( "key", "setting_input_vibrate");
            element4.setAttribute("type", "boolean");
            element4.appendChild(doc.createTextNode(String.valueOf(PreferenceHelper.getDefaultPreferences(context).getBoolean("setting_input_vibrate", false ))));

            Element element5 = doc.createElement("attr");
            element5.setAttribute( "key", "setting_screenon_once_auth");
            element5.setAttribute("type", "boolean");
            element5.appendChild(doc.createTextNode(String.valueOf(PreferenceHelper.getDefaultPreferences(context).getBoolean("setting_screenon_once_auth", false ))));

            Element element6 = doc.createElement("attr");
            element6.setAttribute( "key", "setting_returnapp_lock_enable");
            element6.setAttribute("type", "boolean");
            element6.appendChild(doc.createTextNode(String.valueOf(PreferenceHelper.getDefaultPreferences(context).getBoolean("setting_returnapp_lock_enable", true ))));

            Element element7 = doc.createElement("attr");
            element7.setAttribute( "key", "setting_fake_mode_long_enable");
            element7.setAttribute("type", "boolean");
            element7.appendChild(doc.createTextNode(String.valueOf(PreferenceHelper.getDefaultPreferences(context).getBoolean("setting_fake_mode_long_enable", true ))));

            Element element8 = doc.createElement("attr");
            element8.setAttribute( "key", "setting_auth_back_enable");
            element8.setAttribute("type", "boolean");
            element8.appendChild(doc.createTextNode(String.valueOf(PreferenceHelper.getDefaultPreferences(context).getBoolean("setting_auth_back_enable", true ))));

            Element element9 = doc.createElement("attr");
            element9.setAttribute( "key", "setting_screenon_lock_enable");
            element9.setAttribute("type", "boolean");
            element9.appendChild(doc.createTextNode(String.valueOf(PreferenceHelper.getDefaultPreferences(context).getBoolean("setting_screenon_lock_enable", true ))));

            Element element10 = doc.createElement("attr");
            element10.setAttribute( "key", "setting_background_choose_image");
            element10.setAttribute("type", "string");
            // String preferences are written as their raw text; when nothing is stored, the value
            // written is none.
            element10.appendChild(doc.createTextNode(PreferenceHelper.getDefaultPreferences(context).getString("setting_background_choose_image", "none")));

            Element element11 = doc.createElement("attr");
            element11.setAttribute( "key", "setting_hidden_file");
            element11.setAttribute("type", "boolean");
            element11.appendChild(doc.createTextNode(String.valueOf(PreferenceHelper.getDefaultPreferences(context).getBoolean("setting_hidden_file", true ))));

            Element element12 = doc.createElement("attr");
            element12.setAttribute( "key", "setting_fileexplorer_viewmode");
            element12.setAttribute("type", "string");
            element12.appendChild(doc.createTextNode(PreferenceHelper.getDefaultPreferences(context).getString("setting_fileexplorer_viewmode", "list")));
            
            // Elements go into the file in this order, which is also the order in which
            // importSettings applies them.
            root.appendChild(element);
            root.appendChild(element2);
            root.appendChild(element3);
            root.appendChild(element4);
            root.appendChild(element5);
            root.appendChild(element6);
            root.appendChild(element7);
            root.appendChild(element8);
            root.appendChild(element9);
            root.appendChild(element10);
            root.appendChild(element11);
            root.appendChild(element12);
            
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Indented output makes the backup readable by hand without changing what
            // importSettings reads, since the whitespace between elements is not part of any
            // attr's text.
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.METHOD, "xml");
            transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
            
            // DATA_DIR is created with any missing parents; the result of mkdirs is not checked,
            // so a failure shows up as an exception from the FileWriter below.
            File path = new File(AppLockHelper.DATA_DIR);
            if ( !path.exists() ) {
                path.mkdirs();
            }
            
            // Any existing backup file is replaced.
            FileWriter writer = new FileWriter(path.getPath() + File.separator + "setting_backup.xml");
            try {
                transformer.transform(new DOMSource(doc), new StreamResult(writer));
            } finally {
                // The writer is closed even when transform throws; that exception still reaches
                // the outer catch and yields 984.
                writer.close();
            }
            
            // backup written
            result = 983;
		}
		catch (Exception e) {
		    Log.e(TAG, null, e);
		    // backup failed
		    result = 984;
		}
	    
	    return result;
	}
	
	/**
	 * Reads setting_backup.xml from DATA_DIR and writes each recognised entry into the default
	 * preferences, returning 990, 992 or 993 as the comments below label them.
	 */
	public int importSettings() {
	    int result = 0;
	    
	    try {
	        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	        // keep DTDs and external entities out of the restored file
	        try {
	            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	        } catch (ParserConfigurationException ignored) {
	            // feature not supported by this parser
	        }
	        // Entity references are left unexpanded whether or not the doctype feature was
	        // accepted.
	        dbf.setExpandEntityReferences(false);
	        DocumentBuilder db = dbf.newDocumentBuilder();
	        
	        File path = new File(AppLockHelper.DATA_DIR + File.separator + "setting_backup.xml");
	        
	        if ( path.exists() ) {
	            Document dom = db.parse(path);
	            
	            Element element = dom.getDocumentElement();
                System.out.println(element.getTagName());
                
                // Finds attr elements at any depth below the root, in document order.
                NodeList attrList = element.getElementsByTagName("attr");
                
                for (int i = 0; i < attrList.getLength(); i++) {
                    Node child = attrList.item(i);
                    
                    // The value is the element's whole text content with no trimming, so a string
                    // preference gets exactly the characters between the tags.
                    String value = child.getTextContent();
                    
                    if (child.getNodeType() == Node.ELEMENT_NODE) {
                        
                        NamedNodeMap attr = child.getAttributes();
                        
                        String key = null;
                        String type = null;
                        
                        // Only the key and type attributes are read; any others are ignored.
                        for (int j = 0; j < attr.getLength(); j++) {
                            
                            Node axis = attr.item(j);
                            
                            if ( axis.getNodeType() == Node.ATTRIBUTE_NODE ) {
                                
                                if ( axis.getNodeName().equals("key") ) {
                                    key = axis.getNodeValue();
                                } else if ( axis.getNodeName().equals("type") ){
                                    type = axis.getNodeValue();
                                }
                            }
                        }
                        
                        // An entry lacking either attribute is skipped without affecting the
                        // result code.
                        if ( key != null && type != null ) {
                            
                            if ( type.equals("boolean") ) {
                                // parseBoolean is true only for true in any letter case, so TRUE
                                // restores true while yes or 1 restores false.
                                PreferenceHelper.putDefaultPreference(context, key, Boolean.valueOf(Boolean.parseBoolean(value)));
                            } else if ( type.equals("string") ) {
                                // Any type other than boolean or string writes nothing, yet still
                                // reaches the debug log below.
                                PreferenceHelper.putDefaultPreference(context, key, value);
                            }
                            
                            DebugLog.debug(TAG, "------------------------------");
                            DebugLog.debug(TAG, "key :" + key + " type:" + type + " value:" + value);
                            DebugLog.debug(TAG, "------------------------------");
                        }
                        
                    }
                }
                // settings restored
                result = 992;
	        } else {
	            // no backup file
	            result = 990;
	        }    
        }
        catch (Exception e) {
            Log.e(TAG, null, e);
            // restore failed
            result = 993;
        }
	    
	    return result;
	}
	
	@Override
	public void run() {
		
	    int result = 0;
	    
	    // 980: backup, 981: restore
	    if ( this.mode == 980 ) {
	        result =  exportSettings();
	    } else if ( this.mode == 981 ) {
	        result = importSettings();
	    }
	    
	    // The code goes out as an empty message, so the receiver has to branch on its what value.
	    handler.sendEmptyMessage(result);
	}
}
