package audioroom;

/**
 * The reply of a family voice room join (FamilyAudioCallback hands its Data to the voice
 * control). Which fields the reply carries is shown nowhere in the tree, so Data holds none yet
 *.
 */
public class AudioRoomResult {

    public static class Data {
    }
}
