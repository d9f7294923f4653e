// Stands in for the host: the operations the host runs on an endpoint. An operation and the
// activationComplete that follows it share one scratch pad.
package com.bea.wli.sb.transports;

import com.bea.wli.config.Ref;

import java.util.HashMap;
import java.util.Map;

public class EndPointOperations {
    public enum EndPointOperationTypeEnum { CREATE, UPDATE, DELETE, SUSPEND, RESUME }

    public static class CommonOperation {
        private final Ref _ref;
        private final EndPointOperationTypeEnum _type;
        private final Map<String, Object> _scratchPad;

        CommonOperation(Ref ref, EndPointOperationTypeEnum type, Map<String, Object> scratchPad) {
            _ref = ref;
            _type = type;
            _scratchPad = scratchPad;
        }

        public Ref getRef() {
            return _ref;
        }

        public EndPointOperationTypeEnum getType() {
            return _type;
        }

        public Map<String, Object> getScratchPad() {
            return _scratchPad;
        }
    }

    public static class Create extends CommonOperation {
        private final EndPointConfiguration _config;
        private final boolean _enabled;

        public Create(Ref ref, EndPointConfiguration config, boolean enabled) {
            this(ref, config, enabled, EndPointOperationTypeEnum.CREATE, new HashMap<String, Object>());
        }

        Create(Ref ref, EndPointConfiguration config, boolean enabled, EndPointOperationTypeEnum type,
               Map<String, Object> scratchPad) {
            super(ref, type, scratchPad);
            _config = config;
            _enabled = enabled;
        }

        public EndPointConfiguration getEndPointConfiguration() {
            return _config;
        }

        public boolean isEnabled() {
            return _enabled;
        }
    }

    public static class Update extends Create {
        public Update(Ref ref, EndPointConfiguration config, boolean enabled) {
            super(ref, config, enabled, EndPointOperationTypeEnum.UPDATE, new HashMap<String, Object>());
        }
    }

    public static class Delete extends CommonOperation {
        public Delete(Ref ref) {
            this(ref, new HashMap<String, Object>());
        }

        Delete(Ref ref, Map<String, Object> scratchPad) {
            super(ref, EndPointOperationTypeEnum.DELETE, scratchPad);
        }
    }

    public static class Suspend extends CommonOperation {
        public Suspend(Ref ref) {
            super(ref, EndPointOperationTypeEnum.SUSPEND, new HashMap<String, Object>());
        }
    }

    public static class Resume extends CommonOperation {
        public Resume(Ref ref) {
            super(ref, EndPointOperationTypeEnum.RESUME, new HashMap<String, Object>());
        }
    }

    public static Delete getDeleteFromUpdate(Update update) {
        return new Delete(update.getRef(), update.getScratchPad());
    }

    public static Create getCreateFromUpdate(Update update) {
        return new Create(update.getRef(), update.getEndPointConfiguration(), update.isEnabled(),
                EndPointOperationTypeEnum.CREATE, update.getScratchPad());
    }
}
