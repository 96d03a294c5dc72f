package registrar;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;

/**
 * One factory class serves four Firebase components, chosen by kind.
 */
public final class RegistrarFactory implements ComponentFactory{

	public final int kind;
	
	public RegistrarFactory(int kind){
		this.kind = kind;
	}

	@Override
	public final Object create(ComponentContainer container) {
		// Kinds 0 to 2 map to fixed registrars; any other value, not just 3, builds the user-agent
		// publisher.
		switch(kind){
		case 0:
			return TransportRegistrar.a(container);
        case 1:
            return DefaultHeartBeatInfo.e(container);
        case 2:
            return FirebaseInstallationsRegistrar.a(container);
        default:
            return DefaultUserAgentPublisher.a(container);
		}
	}
	
	public static final RegistrarFactory TRANSPORT = new RegistrarFactory(0);
	public static final RegistrarFactory HEARTBEAT = new RegistrarFactory(1);
	public static final RegistrarFactory INSTALLATIONS = new RegistrarFactory(2);
	public static final RegistrarFactory USER_AGENT = new RegistrarFactory(3);
	
}
