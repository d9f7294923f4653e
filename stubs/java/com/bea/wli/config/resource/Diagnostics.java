// Stands in for the host: the findings of one validation.
package com.bea.wli.config.resource;

import java.util.ArrayList;

public class Diagnostics extends ArrayList<Diagnostic> {
    private static final long serialVersionUID = 1L;
}
