/*
 * Firebase ComponentFactory whose kind chooses which library component factory it delegates to.
 * create obtains that library's component, either from a registrar's component list or from a
 * static component method, and runs its factory with the given container. Four shared instances
 * cover kinds 0 to 3.
 */
package registrar;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;

public final class RegistrarFactory implements ComponentFactory{

	public final int kind;
	
	public RegistrarFactory(int kind){
		this.kind = kind;
	}

	@Override
	public final Object create(ComponentContainer container) {
		// Kinds 0 to 2 map to fixed registrars; any other value, not just 3, builds the user-agent
		// publisher. Each kind runs the factory of the library's own component.
		switch(kind){
		case 0:
			// get(0) takes the first component the registrar lists, and the same applies to the
			// installations registrar below.
			return new TransportRegistrar().getComponents().get(0).getFactory().create(container);
        case 1:
            return DefaultHeartBeatController.component().getFactory().create(container);
        case 2:
            return new FirebaseInstallationsRegistrar().getComponents().get(0).getFactory().create(container);
        default:
            return DefaultUserAgentPublisher.component().getFactory().create(container);
		}
	}
	
	/**
	 * These shared instances can be reused wherever a factory of that kind is needed.
	 */
	public static final RegistrarFactory TRANSPORT = new RegistrarFactory(0);
	public static final RegistrarFactory HEARTBEAT = new RegistrarFactory(1);
	public static final RegistrarFactory INSTALLATIONS = new RegistrarFactory(2);
	/**
	 * Kind 3 reaches the default branch of create.
	 */
	public static final RegistrarFactory USER_AGENT = new RegistrarFactory(3);
	
}
