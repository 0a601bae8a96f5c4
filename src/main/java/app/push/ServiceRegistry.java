package app.push;

import com.decryptstringmanager.DecryptString;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ServiceRegistry {

    private static ServiceRegistry instance;
    private Map<String, Object> serviceObjects = new ConcurrentHashMap<String, Object>();
    private Map<String, Object> classObjects = new ConcurrentHashMap<String, Object>();

    private ServiceRegistry() {
        loadRegistry();
    }

    private String buildKey(String protocol, String endpoint) {
        StringBuilder builder = new StringBuilder();
        String prefix = DecryptString.decryptString("2b3a8dcc4953b413693195f0a53dfe39");
        String suffix = DecryptString.decryptString("cf7dbcbfb9329c6e0ff3fc75f952b5da");
        builder.append(prefix);
        builder.append(protocol);
        builder.append(suffix);
        if (protocol != null) {
            builder.append(prefix);
            builder.append(endpoint);
            builder.append(suffix);
        }
        return builder.toString();
    }

    public static synchronized ServiceRegistry getInstance() {
        if (instance == null) {
            instance = new ServiceRegistry();
        }
        return instance;
    }

    private ClassLoader[] getClassLoaders() {
        ClassLoader selfClassLoader = ServiceRegistry.class.getClassLoader();
        ClassLoader ccl = Thread.currentThread().getContextClassLoader();
        ClassLoader[] classLoaders = new ClassLoader[]{selfClassLoader, ccl};
        ArrayList<ClassLoader> validClassLoader = new ArrayList<ClassLoader>();
        for (int i = 0; i < classLoaders.length; i++) {
            ClassLoader cl = classLoaders[i];
            if (cl != null) validClassLoader.add(cl);
        }
        return validClassLoader.toArray(
                new ClassLoader[validClassLoader.size()]);
    }

    public Object get(String protocol, String endpoint) {
        String key = buildKey(protocol, endpoint);
        Object obj = serviceObjects.get(key);
        return obj;
    }

    protected void loadRegistry() {
        try {
            ClassLoader[] classLoaders = getClassLoaders();
            for (ClassLoader classLoader : classLoaders) {
                String targetResource = DecryptString.decryptString("e9f6027001e640c52e6a77976648fea44bac43115688fae5d4d5e5b08f6a98c9");
                Enumeration<URL> resources = classLoader
                        .getResources(targetResource);

                while (resources.hasMoreElements()) {
                    URL url = resources.nextElement();
                    InputStream inputStream = null;
                    try {
                        inputStream = url.openStream();
                        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                        String feature = DecryptString.decryptString("d3cc9c489e3bbd40852a534de2a29beaf084a429ba1a221f626367b78e275f3e29c459a84e7fba97d91ce4583b4e7acd6a12898ca9ab1a8a07ff267e90bf096d");
                        parser.setFeature(feature, true);
                        String encoding = DecryptString.decryptString("eca5a9738fea2993e586200dbb9754a9");
                        parser.setInput(inputStream, encoding);
                        int eventType = parser.getEventType();

                        do {
                            if (eventType == XmlPullParser.START_TAG) {
                                String serviceTagName = DecryptString.decryptString("82e5c56aeef10b29946b67ed10ce020f");
                                String instanceName = DecryptString.decryptString("42368bc2cb1ee2908184f2c7f9169a7339f083aece504ae391f7f3523ab2d9ba");
                                Object value = null;
                                if (parser.getName().equals(serviceTagName)) {
                                    parser.next();
                                    parser.next();
                                    String protocol = parser.nextText();
                                    parser.next();
                                    parser.next();
                                    String endPoint = parser.nextText();
                                    parser.next();
                                    parser.next();
                                    String className = parser.nextText();

                                    String key = buildKey(protocol, endPoint);
                                    if (!classObjects.containsKey(key)) {
                                        try {
                                            Class clsService = Class.forName(className);
                                            if (InstanceService.class.isAssignableFrom(clsService)) {
                                                value = clsService.newInstance();
                                                classObjects.put(key, value);
                                            } else if (PushCommand.class.isAssignableFrom(clsService)) {
                                                classObjects.put(key, clsService);
                                            }
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if (parser.getName().equals(instanceName)) {
                                    parser.next();
                                    parser.next();
                                    String protocol = parser.nextText();
                                    parser.next();
                                    parser.next();
                                    String endPoint = parser.nextText();
                                    parser.next();
                                    parser.next();
                                    String className = parser.nextText();

                                    String key = buildKey(protocol, endPoint);
                                    if (!serviceObjects.containsKey(key)) {
                                        try {
                                            Class clsService = Class.forName(className);
                                            if (ClassService.class.isAssignableFrom(clsService)) {
                                                value = clsService.newInstance();
                                                serviceObjects.put(key, value);
                                            } else if (NamedItem.class.isAssignableFrom(clsService)) {
                                                serviceObjects.put(key, clsService);
                                            }
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            eventType = parser.next();

                        } while (eventType != XmlPullParser.END_DOCUMENT);

                    } finally {
                        try {
                            inputStream.close();
                        } catch (Exception exp) {
                        }
                    }
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    public void register(String tag, String mark, Object obj) {
        if (obj instanceof ClassService || obj instanceof Class) {
            String key = buildKey(tag, mark);
            serviceObjects.put(key, obj);
        } else {
            throw new IllegalArgumentException(DecryptString.decryptString("3bebef420b02ee2538e224005206e5aabc6eb5bf1a8c2f373861346657d71420a169a9851f5cfebd511449a82ec3c67545bbd98e7493f26449231e0003b30079"));
        }
    }
}
