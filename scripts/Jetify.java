// Points an AAR's support-library references at androidx with Google's jetifier-processor (its jars are copied
// to target/jetifier by maven-dependency-plugin). Run by scripts/android-resources.sh as a single-file program:
//   java -cp 'target/jetifier/*' scripts/Jetify.java IN.aar OUT.aar
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) {
        // the default support -> androidx map; not reversed, not the support library itself, fallback for
        // types the map lacks, no ambiguous packages, signatures kept, no data binding
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform2(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
