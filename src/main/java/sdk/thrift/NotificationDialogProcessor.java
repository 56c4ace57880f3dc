/*
 * Dispatches one decoded Thrift call for the visitor notification service, by method name, to the
 * supplied implementation. It returns false without reading when a BradetroTransport buffer is
 * empty, and also when the method name is unknown.
 */
package sdk.thrift;

import java.util.Map;

import bradetro.visitor_notification.VisitorNotification;

import org.apache.thrift.ProcessFunction;
import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;

public class NotificationDialogProcessor extends VisitorNotification.Processor<VisitorNotification.Iface> {

    public VisitorNotification.Iface iface;
    /**
     * Looked up once from the generated processor's map of method names to functions.
     */
    public Map<String, ProcessFunction<VisitorNotification.Iface, ? extends TBase>> map = getProcessMapView();

    public NotificationDialogProcessor(VisitorNotification.Iface i) {
        super(i);
        iface = i;
    }

    @Override
    public boolean process(TProtocol tProtocol, TProtocol tProtocol1) throws TException {
        TMessage msg;
        if (tProtocol.getTransport() instanceof BradetroTransport) {
            if (((BradetroTransport) tProtocol.getTransport()).length() <= 0) {
                return false;
            }
        }
        // Only the message header is read here; the matched ProcessFunction reads the arguments
        // and, for calls that are not oneway, writes a reply to the output protocol.
        msg = tProtocol.readMessageBegin();
        ProcessFunction fn = map.get(msg.name);
        if (fn == null) {
            return false;
        } else {
            // Passes sequence id 0 instead of msg.seqid.
            fn.process(0, tProtocol, tProtocol1, iface);
            return true;
        }
    }
}
