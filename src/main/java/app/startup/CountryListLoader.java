/*
 * Builds the shared country list from an XML asset while holding a class-wide lock, and always
 * reports back to the callback if one is set.
 */
package app.startup;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import app.api.ResultCallback;
import app.model3.UserProfile;
import app.resources.ResourceProvider;

/**
 * Rebuilds CloudUploader.cachedCountries from the bundled countrylist.xml, then passes the callback a
 * copy.
 */
public class CountryListLoader implements Runnable {

    /**
     * May be null, in which case the list is still built but nobody is notified.
     */
    public final ResultCallback callback;

    public CountryListLoader(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public void run() {
        ResultCallback localCallback = this.callback;
        // Locking on CloudUploader.class makes concurrent loaders run one at a time. The callback
        // is also called while the lock is held.
        synchronized (CloudUploader.class) {
            try {
                // The list is replaced before parsing, so a parse failure leaves it empty or
                // partly filled rather than keeping earlier data.
                CloudUploader.cachedCountries = new ArrayList<>();
                Element rootElement = DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder()
                        .parse(ResourceProvider
                                .getInstance()
                                .getAssets()
                                .open("countrylist.xml"))
                        .getDocumentElement();

                // Reads only the dict elements inside the first array element of the document.
                NodeList dictList = ((Element) rootElement
                        .getElementsByTagName("array")
                        .item(0))
                        .getElementsByTagName("dict");

                for (int index = 0; index < dictList.getLength(); index++) {
                    Element dictElement = (Element) dictList.item(index);
                    UserProfile userProfile = new UserProfile();
                    // The first four string children of each dict fill url, name, icon and
                    // description, in that order. A dict with fewer than four makes item() return
                    // null, and the resulting NullPointerException escapes run(), which only
                    // catches parser and I/O errors.
                    userProfile.url = dictElement.getElementsByTagName("string").item(0).getTextContent();
                    userProfile.name = dictElement.getElementsByTagName("string").item(1).getTextContent();
                    userProfile.icon = dictElement.getElementsByTagName("string").item(2).getTextContent();
                    userProfile.description = dictElement.getElementsByTagName("string").item(3).getTextContent();
                    CloudUploader.cachedCountries.add(userProfile);
                }
            } catch (ParserConfigurationException parserException) {
                parserException.printStackTrace();
            } catch (SAXException saxException) {
                saxException.printStackTrace();
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
            if (localCallback != null) {
                // The callback always gets status 1 and a shallow copy, even after a caught parse
                // error, so changes it makes to the list do not reach the shared cache.
                localCallback.onResult(1, (ArrayList) CloudUploader.cachedCountries.clone());
            }
        }
    }
}
