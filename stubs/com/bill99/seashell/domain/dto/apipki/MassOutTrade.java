package com.bill99.seashell.domain.dto.apipki;

/** Stand-in for the platform's dto of a mass-out trade (the settlement apply passes none). */
public class MassOutTrade {
}
