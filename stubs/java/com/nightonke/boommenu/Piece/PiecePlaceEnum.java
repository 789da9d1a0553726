// Stand-in for the BoomMenu library's Piece.PiecePlaceEnum: how many pieces (buttons) a
// BoomMenuButton holds, from 1 to 9, as set by its app:bmb_pieceNumber attribute.
package com.nightonke.boommenu.Piece;

public enum PiecePlaceEnum {
    PIECES_1, PIECES_2, PIECES_3, PIECES_4, PIECES_5, PIECES_6, PIECES_7, PIECES_8, PIECES_9;

    public int pieceNumber() {
        return ordinal() + 1;
    }

    /** The value for a piece count of 1 to 9. */
    public static PiecePlaceEnum ofPieceNumber(int pieceNumber) {
        if (pieceNumber < 1 || pieceNumber > values().length) {
            throw new IllegalArgumentException("bmb_pieceNumber must be 1-9, got " + pieceNumber);
        }
        return values()[pieceNumber - 1];
    }
}
