/*
 * Parses a fixed-width boarding pass string into named fields by slicing fixed character offsets,
 * trimming padded fields. It then derives a flight date from the day-of-year field. All work
 * happens in the constructor. The input must be at least 58 characters long, or substring throws.
 */
package com.example.bbc.dataModels;

import java.util.Calendar;
import java.util.Date;

public class FlightInfo {
    public String FormatCode;
    public String NumberOfSegments;
    public String PassengerName;
    public String ElectronicTicketIndicator;
    public String OperatingCarrierPNR;
    public String FromCity;
    public String ToCity;
    public String OperatingCarrierDesignator;
    public String FlightNumber;
    public String DayOfFlight;
    public String CompartmentCode;
    public String SeatNumber;
    public String CheckInSequenceNumber;
    public String PassengerStatus;

    public Date FlightDate;

    /**
     * Offsets run back to back from 0 to 58. Example: characters 2 to 21 hold the passenger name,
     * where "/" becomes a space before trimming. Characters 44 to 46 hold the day number.
     */
    public FlightInfo(String boardingPassCode) {
        FormatCode = boardingPassCode.substring(0, 1);
        NumberOfSegments = boardingPassCode.substring(1, 2);
        PassengerName = boardingPassCode.substring(2, 22).replace("/", " ").trim();
        ElectronicTicketIndicator = boardingPassCode.substring(22, 23);
        OperatingCarrierPNR = boardingPassCode.substring(23, 30).trim();
        FromCity = boardingPassCode.substring(30, 33).trim();
        ToCity = boardingPassCode.substring(33, 36).trim();
        OperatingCarrierDesignator = boardingPassCode.substring(36, 39).trim();
        FlightNumber = boardingPassCode.substring(39, 44).trim();
        DayOfFlight = boardingPassCode.substring(44, 47).trim();
        CompartmentCode = boardingPassCode.substring(47, 48);
        SeatNumber = boardingPassCode.substring(48, 52).trim();
        CheckInSequenceNumber = boardingPassCode.substring(52, 57).trim();
        PassengerStatus = boardingPassCode.substring(57, 58);

        // The calendar starts from the current moment, so the date keeps the current year and time
        // of day, and only the day of the year is replaced. Example: "045" gives 14 February of
        // the current year. A non-numeric day throws NumberFormatException.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, Integer.parseInt(DayOfFlight));
        FlightDate = calendar.getTime();
    }
}
