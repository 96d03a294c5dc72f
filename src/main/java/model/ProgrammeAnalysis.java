package model;

/**
 * The figures of an official programme that has ended: the diamonds it earned, the peak of viewers
 * online, and how often it was shared and its host followed.
 */
public class ProgrammeAnalysis {
    public int diamonds;
    public int onlinePeak;
    public int shared;
    public int followed;
}
