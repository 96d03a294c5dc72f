package imflow;

import com.torrovex.video.chat.activity.IMStateMachine;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM state machines of one live page. The host page registers its room machine when the chat
 * fragment is set up and starts the registry before the machine enters the room.
 */
public class MachineRegistry {
    public final List<IMStateMachine> machines = new ArrayList<>();
    public boolean started;

    public void register(IMStateMachine machine) {
        if (machine != null && !machines.contains(machine)) {
            machines.add(machine);
        }
    }

    public void start() {
        started = true;
    }
}
