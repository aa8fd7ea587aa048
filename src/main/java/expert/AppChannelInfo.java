/*
 * Subclass of ChannelInfo that adds no fields or methods.
 */
package expert;

public class AppChannelInfo extends ChannelInfo {

}
